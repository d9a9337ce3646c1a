/*
 * One era-table row: four name strings plus three short counters.
 */
package me.MelteNex.TaiYi;

class TJiNianBiao {
	String huangDi;
	String nianHao;
	String chaoHao;
	String chaoDai;
	short y;
	short iY;
	short iCount;
};
