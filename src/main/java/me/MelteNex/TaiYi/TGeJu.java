package me.MelteNex.TaiYi;

/**
 * Pattern flags with the palace where each pattern occurs.
 */
class TGeJu {
	boolean bGe;// 格
	boolean bGuoGu;
	boolean bPo;// 迫
	boolean bGuoDu;// 过度
	boolean bQiu;// 囚
	boolean bYan;// 掩
	boolean bJi;// 击
	boolean bGuan;// 关
	boolean bDui;// 对
	boolean bSanMen;// 三门
	boolean bXie;// 斜
	boolean bWuJiang;// 五将
    // 各格局所在宫
    byte iGeGong;//格
    byte iPoGong;//迫
    byte iDuiGong;//对
    byte iYanGong;//掩
    byte iGuanGong;//关
    byte iQiuGong;//囚
    byte iJiGong;//击
    byte iXieGong;//斜
    // 各格局所在十二宫
    short iGe12Gong;
    short iPo12Gong;
    short iDui12Gong;
    short iYan12Gong;
    short iGuan12Gong;
    short iQiu12Gong;
    short iJi12Gong;
};
