/*
 * Holds one stored person/event record in fixed-size buffers, which the constructor allocates:
 * name 6 chars, className 7, tagText 501, event 21, diname 31, both tag buffers 10, and date 5
 * shorts. Scalar fields start at zero or false.
 */
package me.MelteNex.TaiYi;

class TDataStruct {
	char[] name;		// 姓名
	char[] className; 	// 类别
	boolean sex;
	boolean nlorgl;
	short sheng;			// 省份
	boolean nlrun;
	short shi; 				// 城市
	float jingdu;
	float weidu;
	short[] date;
	short shiqu; 		// 时区
	int tagL1;
	int tagL2;
	int ind;
	char[] tagText;
	char[] event;		// 事件
	char[] diname;		// 地名
	byte del;
	char[] tagCh1;
	char[] tagCh2;

	public TDataStruct(){
		name = new char[6];
		className = new char[7];
		date = new short[5];
		tagText = new char[501];
		event = new char[21];
		diname = new char[31];
		tagCh1 = new char[10];
		tagCh2 = new char[10];

	}
};
