/*
 * Pairs a main hexagram (主卦) with a changed one (变卦). Each has 7 chars, a 6-byte date array and
 * its own TGuaXiang, all allocated at construction.
 */
package me.MelteNex.TaiYi;

class TDateGuaXiang {	
	char[] zhuGua=new char[7];	// 主卦
	byte zhuIndex;
	byte zhuYao;
	byte[] zhuDate=new byte[6];
	TGuaXiang zhuXiang=new TGuaXiang();
	char[] bianGua=new char[7];	// 变卦
	byte[] bianDate=new byte[6];
	TGuaXiang bianXiang=new TGuaXiang();

}
