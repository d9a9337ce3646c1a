/*
 * Looks up era names for a year from a string-array resource and wraps XL and eph0 time
 * calculations. getNH scans a fixed count of '*'-separated entries and joins every entry whose
 * year range holds the given year. qi_accurate and so_accurate scale an XL result by 36525,
 * subtract eph0.dt_T and add eight hours as a fraction of a day. The "2" variants turn a day count
 * into a step index and call those.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.widget.ArrayAdapter;

class obb_class {
	/**
	 * Number of entries getNH reads; it must not exceed the size of the R.array.jnb resource.
	 */
	private static final int Jnb_len = 529;
	public XL_class XL;
	/**
	 * Static, so every instance uses the list loaded by the most recent constructor.
	 */
	private static ArrayAdapter m_adapter;	//加载字符串

	public obb_class(Activity act)
	{
		XL = new XL_class();
		m_adapter = ArrayAdapter.createFromResource(act, R.array.jnb, android.R.layout.simple_list_item_1);
	}

	/** 取年份n对应的年号，多条之间以*分隔 **/
	public String getNH(int n)
	{
		int iStart, iCount, iYearOffset, k;
		String RetStr = "";
		String Temp, Temp2, Temp3, Temp4, Temp5, Temp6, Temp7;
		String sBracket, sName1, sName2, sPrefix, sYear;
		int i;

		for ( i = 0; i < Jnb_len; i++)
		{
			Temp = (String) m_adapter.getItem(i);
			k = Temp.indexOf("*");
			iStart = Integer.parseInt(Temp.substring(0, k));	//起始年
			Temp2 = Temp.substring(k + 1, Temp.length());
			k = Temp2.indexOf("*");
			iCount = Integer.parseInt(Temp2.substring(0, k));	//年数
			Temp3 = Temp2.substring(k + 1, Temp2.length());
			k = Temp3.indexOf("*");
			iYearOffset = Integer.parseInt(Temp3.substring(0, k));	//年序偏移
			Temp4 = Temp3.substring(k + 1, Temp3.length());
			k = Temp4.indexOf("*");
			sBracket = Temp4.substring(0, k);
			// A single space in a field stands for an empty value.
			if (sBracket.compareTo(" ") == 0) sBracket = "";
			Temp5 = Temp4.substring(k + 1, Temp4.length());
			k = Temp5.indexOf("*");
			sName1 = Temp5.substring(0, k);
			if (sName1.compareTo(" ") == 0) sName1 = "";
			Temp6 = Temp5.substring(k + 1, Temp5.length());
			k = Temp6.indexOf("*");
			sName2 = Temp6.substring(0, k);
			if (sName2.compareTo(" ") == 0) sName2 = "";
			Temp7 = Temp6.substring(k + 1, Temp6.length());
			sPrefix = Temp7.substring(0, Temp7.indexOf("*"));
			if (sPrefix.compareTo(" ") == 0) sPrefix = "";
			if (n >= iStart && n < iCount + iStart)
			{
				// Year number is n - start + 1 + offset: start 100, offset 0 and n 102 give 3.
				sYear = String.format("%s%d年", sPrefix, n - iStart + 1 + iYearOffset);
				if (RetStr.length() > 0) RetStr = RetStr + String.format("*[%s] %s %s ", sBracket, sName1, sName2);
				else RetStr = RetStr + String.format("[%s] %s %s ", sBracket, sName1, sName2);
				RetStr = RetStr + sYear;
			}
		}
		RetStr += "*";
		return RetStr;
	}//<getNH


	public double qi_accurate(double W){//节气
		W = XL.S_aLon_t(W) * 36525;
		W = W-eph0.dt_T(W)+8.0/24;	return W;		}//<double qi_accurate(double W)


	public double so_accurate(double W){//朔日
		W = XL.MS_aLon_t(W) * 36525;
		W = W-eph0.dt_T(W)+8.0/24;	return W;		}//<double so_accurate(double W)


	public double qi_accurate2(double W){//由日数取所在节气
		// The day count becomes a whole step of π/12: W=0 gives floor(293/365.2422*24)=19, so it
		// passes 19π/12.
		return qi_accurate(Math.floor((W + 293) / 365.2422 * 24) * 3.14159265 / 12);}
	
	
	public double so_accurate2(double W){//由日数取所在合朔
		// The day count becomes a whole multiple of 2π: W=0 gives floor(8/29.5306)=0, so it passes
		// 0.
		return so_accurate(Math.floor((W + 8) / 29.5306 ) * 2 * 3.14159265);}

  }
