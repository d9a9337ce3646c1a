/*
 * Holds chart settings: date mode, 命局 mode, two flags, an era number and a background colour.
 */
package me.MelteNex.TaiYi;

class TSetTaiYi {
	byte iDate;			// 年月日时
	byte iMingJu;
	boolean bShiJing;
	boolean zishi;		// 子时换日
	int iJiNian;
	long bkcolor;
}
