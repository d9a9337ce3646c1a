/*
 * Holds one explanation result. The constructor fills all 13 palace entries and creates the TGeJu
 * and TCalcNumber objects.
 */
package me.MelteNex.TaiYi;

class TTaiYiExplain {	
	public TTaiYiExplain(){
		gong=new T12GongData[13];
		for (int i=0;i<13;i++) gong[i] = new T12GongData();
		geJu=new TGeJu();
		num=new TCalcNumber();
	}
	
	T12GongData[] gong;
	TGeJu geJu;
	short iShuNi;
	TCalcNumber num;
};
