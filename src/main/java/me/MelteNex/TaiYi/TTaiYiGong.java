/*
 * Holds one palace's spirits in a fixed array of 31 bytes plus a count; CopyData and ZeroData both
 * cover all 31 slots, whatever iCount is.
 */
package me.MelteNex.TaiYi;

class TTaiYiGong {
	byte[] shen = new byte[31];	// 宫中各神
	byte iCount;				// 该宫神数

	public void CopyData(TTaiYiGong d){
		for (int i=0;i<31;i++){
			shen[i]=d.shen[i];
		}
		iCount=d.iCount;
	}
	public void ZeroData(){
		iCount=0;
		for (int i=0;i<31;i++){
			shen[i]=0;
		}
	}
};
