/*
 * Holds one yearly-flow chart result: date arrays of 5, four 干支 values, four-entry hexagram
 * arrays, the 主/客/定 counts and an age.
 */
package me.MelteNex.TaiYi;

class TPanLiuNianInfo {
	short[] Gda=new short[5];
	int iJiYuan;
	int iJiNianNum;
	byte iJiu;
	byte iJu;
	boolean bYinYang;			// 阴阳
	short iZhuSuan;			// 主算
	short iKeSuan;			// 客算
	short iDingSuan;			// 定算
	byte iDaLiu;
	byte iXiaoLiu;
	byte iJi;
	short[] Nda=new short[5];
	short[] Gda2=new short[5];
	short[] Gz=new short[4];				// 年月日时干支
	byte[] iGuaXu=new byte[4];
	byte[] iGuaIndex=new byte[4];
	byte[] iGuaYao=new byte[4];
	short iAge;
	double dtmpsat;
	byte iYuan;
	boolean nlrun;
};
