/*
 * Holds one palace entry (起始建, 支, main-star flag, 建, 宫); CopyData copies all five fields by value
 * from another instance.
 */
package me.MelteNex.TaiYi;

class T12GongData {
	byte iOriginJian;	// 起始建
	byte iZhi;			// 起始支
	boolean bMainStar;	// 是否是主星
	int iJian;			// 建
	byte iGong;			// 宫

	public void CopyData(T12GongData t12GongData) {
		iOriginJian = t12GongData.iOriginJian;
		iZhi = t12GongData.iZhi;
		bMainStar = t12GongData.bMainStar;
		iJian = t12GongData.iJian;
		iGong = t12GongData.iGong;
	}
}
