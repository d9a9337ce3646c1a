package me.MelteNex.TaiYi;

/**
 * Star position data: palace, direction, element, neighbours and branch.
 */
class TYiStarData {
	byte iGong;		// 宫
	int iJian;		// 建
	byte iWuXing;	// 五行
	short iDui;
	short iZuo;
	short iYou;

	short i12Gong;			// 所入十二宫
	byte iState;
	boolean bShenGong;
	short iZhi;		// 地支
};
