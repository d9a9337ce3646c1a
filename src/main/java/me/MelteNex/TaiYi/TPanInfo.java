/*
 * Holds a full computed chart: calculation numbers, 干支, several hexagrams with their TGuaXiang
 * details, and 16 palaces plus a central one.
 */
package me.MelteNex.TaiYi;

class TPanInfo {
	/**
	 * Fills every gong slot and zhonGong with a fresh TTaiYiGong, so none of the 17 palace objects
	 * is null after construction.
	 */
	public TPanInfo() {
		liGua=new char[7];
		liAge=new byte[6][2];
		liXiang=new TGuaXiang();
		dateGua=new TDateGuaXiang();
		gong=new TTaiYiGong[16];
		zhonGong=new TTaiYiGong();
		for (int i=0;i<16;i++) gong[i]=new TTaiYiGong();
	}
	short iStartYear;
	int iTaiYi;
	int iJiYuan;
	int iJiNianNum;
	byte iYuan;
	byte iJu;
	short iZhuSuan;			// 主算
	short iKeSuan;			// 客算
	short iDingSuan;			// 定算
	byte iShouQi;
	byte iJi;
	byte iMen;
	boolean bYinYang;			// 阴阳
	byte nianGong;
	byte nianNum;
	byte shi;
	byte ri;
	byte[] iWuZhu=new byte[5];
	short[] Gz=new short[4];			// 年月日时干支
	byte ming;
	byte shen;
	char[] chuGua=new char[7];
	byte chuIndex;
	byte[][] chuAge=new byte[6][2];
	byte chuYao;
	TGuaXiang chuXiang=new TGuaXiang();
	char[] liGua;
	byte[][] liAge;
	TGuaXiang liXiang;
	TDateGuaXiang dateGua;
	TTaiYiGong[] gong;
	TTaiYiGong zhonGong;
};
