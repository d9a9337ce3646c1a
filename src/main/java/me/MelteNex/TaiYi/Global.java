/*
 * Holds app-wide constants, lookup tables of calendar and almanac names, mutable UI defaults and
 * static helpers. The char-array helpers treat a 0 char as the end of the text, C-style, so StrCpy
 * and StrCat write one after the copied text. The parse helpers return a caller default instead of
 * throwing. GetNow fills a caller-sized array with the current local time. CorrectStr turns
 * arbitrary text into a string with no quote, wildcard, path or space characters.
 */
package me.MelteNex.TaiYi;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Calendar;

public class Global {

	public final static String G_Key = "YOUR_KEY_HERE";
	public final static String PingPath = "PingYu.txt";
	public final static String G_ExportPath = "MelteNex_Export";
	public final static String PreName = "xa_taiyiyi";

	
	//屏幕的背景色
	public static int BkColor = Color.WHITE;
	
	public static int JI_NIAN_DEF = 10153917;
	
	public static int MyMenuHei = 100;	//菜单每条的的高度

	public static String Myweek[] = { "一", "二", "三", "四", "五", "六", "日" };

	public static String Xingzuo[] = { "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "人马", "摩羯", "宝瓶", "双鱼" };

	public static String Sx[] = { "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗" };

	/**
	 * Index 0 holds the tenth stem and index 1 the first, and Dizhi likewise starts at the twelfth
	 * branch, so a 1-based count taken modulo 10 or 12 lands on the matching name; e.g. 10 mod 10
	 * = 0 gives the tenth stem.
	 */
	public static String Tiangan[] = { "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬" };
	
	public static String Dizhi[] = { "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌" };
	
	public static String G12[] = { "长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养" };

	public static String WuXingJian[] = { "水", "木", "火", "土", "金" };


	public final static String StrProvince[] = { "福建省", "北京市", "天津市", "河北省", "山西省", "内蒙古", "辽宁省", "吉林省", "黑龙江省", "上海市", "江苏省", "浙江省", "安徽省", "江西省", "山东省",
											"河南省", "湖北省", "湖南省", "广东省", "广西", "海南省", "四川省", "重庆市", "贵州省", "云南省", "西藏", "陕西省", "甘肃省", "青海省", 
											"宁夏", "新疆", "台湾省", "香港", "澳门", "未知地" };
	
	public final static String WuxingJ[] = { "水", "木", "火", "土", "金" };
	
	public final static String JieQiName[] = { "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏",
												"小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分",
												"寒露", "霜降", "立冬", "小雪", "大雪", "冬至" };

	public final static String XingZuo[] = { "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯", "水瓶", "双鱼" };

	public final static String sqnum[] = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一" };


	public final static int G_DefMenuHeiInit = 100;
	public static int G_DefMenuHei = G_DefMenuHeiInit;
	public final static int G_DefFontSizeInit = 36;
	public static int G_DefFontSize = G_DefFontSizeInit;
	
	public static int BkColor_Def = Color.WHITE;
	public static int BkColor_Img = 0;


	
	
	//=========================================================
	//清除 char数组
	public static void ZeroCharArray(char[] str){
		for(int i = 0; i < str.length; i++){
			str[i] = 0;
		}
	}
	
	//字符串复制 Len_Max = 最大复制长度
	public static void StrCpy(char[] Dst, char[] Src){
		int i;
		// Stops one short of Dst's end so the terminator at Dst[i] still fits; e.g. a Dst of
		// length 4 and Src "abcdef" gives "abc" then 0.
		for(i = 0; i < Dst.length - 1 && i < Src.length; i++){
			Dst[i] = Src[i];
		}
		Dst[i] = 0;
	}
	
	public static void StrCpy(char[] Dst, char[] Src, int Len_Max){
		int i;
		// Copies exactly Len_Max chars with no bound check, so Src needs at least Len_Max and Dst
		// at least Len_Max + 1 elements.
		for(i = 0; i < Len_Max; i++){
			Dst[i] = Src[i];
		}
		Dst[i] = 0;
	}
	
	//字符串连接
	public static void StrCat(char[] Dst, char[] Src){
		int i;
		// Finds the first 0 in Dst, the end of its current text, and appends from there, keeping
		// the last slot for the terminator.
		for(i = 0; i < Dst.length; i++) if(Dst[i] == 0)	break;
		for(int j = 0; j < Src.length && i < Dst.length - 1; j++, i++){
			Dst[i] = Src[j];
		}
		Dst[i] = 0;
	}
	
	public static int StrToIntDef(String str, int defint){
		int i;
		try {
			// A null or non-numeric string also raises NumberFormatException here, so both yield
			// defint; e.g. "12a" returns defint.
			i = Integer.parseInt(str);
			return i;
		}
		catch(NumberFormatException nb){
			return defint;
		}
	}
	
	public static float StrToFloatDef(String str, float defint){
		float i;
		try {
			i = Float.parseFloat(str);
			return i;
		}
		catch(NumberFormatException nb){
			return defint;
		}
	}

	
	public static void GetNow(short[] now){
		Calendar cal = Calendar.getInstance();
		now[0] = (short)cal.get(Calendar.YEAR);
		// Calendar months count from 0, so 1 is added to store January as 1. now needs at least
		// five elements, and seconds are stored only when it has exactly six.
		now[1] = (short)(cal.get(Calendar.MONTH) + 1);
		now[2] = (short)cal.get(Calendar.DAY_OF_MONTH);
		now[3] = (short)cal.get(Calendar.HOUR_OF_DAY);
		now[4] = (short)cal.get(Calendar.MINUTE);
		if(now.length == 6)
			now[5] = (short)cal.get(Calendar.SECOND);
	}

	
	//<summary>
	//防止非法字符串
	//</summary>
	//<param name="in_Str">传入的字串</param>
	//<param name="Len">最后字符串的转入参数Len，如果传入Len = 0则不截取</param> 
	//<returns>转换后的字符串</returns>
	public static String CorrectStr(String in_Str, int Len){
		String BadStr[] = {"\"", "*", "<", ">", "?", 
							"\\", "/", "|", ":", "'" };
		ArrayList<String> BadList = new ArrayList<String>(); 
		StringBuffer s = new StringBuffer();
		int index = 1;
		
		// Empty input returns a fixed one-character name rather than an empty string.
		if(in_Str.length() == 0) { return "甲";}
		for(int i = 0; i < BadStr.length; i++){
			BadList.add(BadStr[i]);	
		}
		// Spaces are removed as well, alongside the ten quote, wildcard and path characters.
		BadList.add(" ");
		s.setLength(0);
		s.append(in_Str);
		
		//删除非法字符，直到一轮中没有删除为止
		while(index > 0){
			// Each pass removes at most one occurrence of each bad string, so passes repeat until
			// one removes nothing; e.g. "a b:c" loses ":" and " " in pass one, and pass two finds
			// nothing and stops.
			index = 0;
			for(int i =0; i < BadList.size(); i++){
				int pos = s.indexOf(BadList.get(i));
				if(pos >= 0){
					s.delete(pos, pos + BadList.get(i).length());
					index++;
				}
			}
		}
		
		//截取前Len个字符
		if(Len != 0){
			// Trims from the end, keeping the first Len characters; Len 0 keeps everything.
			while(s.length() > Len){
				s.delete(s.length() - 1, s.length());
			}
		}
		return s.toString();
	}
}
