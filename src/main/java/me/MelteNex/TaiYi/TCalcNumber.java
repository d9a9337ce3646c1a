package me.MelteNex.TaiYi;

/**
 * Flags for the number-pattern results of one calculation.
 */
class TCalcNumber {
	boolean bZhongHe;// 中合
	boolean bShangHe;// 上合
	boolean bXiaHe;// 下合
	boolean bChongYin;// 重阴
	boolean bChongYang;// 重阳
	boolean bYinYang;// 阴阳
	boolean bZaYang;// 杂阳
	boolean bZaYin;// 杂阴
	boolean bDuSai;// 独、塞
	boolean bWuRen;// 无人
	boolean bWuTian;// 无天
	boolean bWuDi;// 无地
};
