/*
 * Bundles a TMlInfo with a record id, class, remark strings and five address ints.
 */
package me.MelteNex.TaiYi;

class TRecordData {
	TMlInfo ming=new TMlInfo();
	int iId;//record的obj_id
	String sClass;
	String sRemark;
	String sRemarkName;
	int[] iAddress=new int[5];

	/**
	 * ming is copied field by field and iAddress element by element; the three strings are shared
	 * references, which is harmless because Java strings are immutable.
	 */
	void CopyData(TRecordData d){
		ming.CopyData(d.ming);
		iId=d.iId;
		sClass=d.sClass;
		sRemark=d.sRemark;
		sRemarkName=d.sRemarkName;
		for (int i=0;i<5;i++) iAddress[i]=d.iAddress[i];
	}
};
