/*
 * Holds one hexagram's details. The constructor allocates fuShen as 2x2, liuShen as 6 and zYao as
 * 3x6; yao and cGua are sized by field initializers.
 */
package me.MelteNex.TaiYi;

class TGuaXiang {
	TGuaXiang() 
	{
		fuShen=new int[2][2];
		liuShen=new byte[6];
		zYao=new byte[3][6];
	}
	
	char[] yao=new char[7];
	int[][] fuShen;	// 伏神
	byte[] liuShen;	// 六神
	byte shi;				// 世
	byte ying;				// 应
	byte[] cGua=new byte[2];
	byte index;
	byte gIndex;
	byte wXing;				// 五行
	byte[][] zYao;
} ;
