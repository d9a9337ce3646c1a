/*
 * Computes a chart from a date. Run turns a lunar or Gregorian input into a Julian day and can
 * correct it to local or true solar time. Calc then derives the accumulated number, the ring
 * position of each spirit (16 meaning the center), the three counts with their generals, and the
 * pattern text. Run stores the result in m_pan and drops any flowing chart; Run_LiuNian builds
 * m_liuPan and needs m_pan first. Draw_PaiPan and Click_Pan show the flowing chart when it exists
 * and bit 1 of m_selPan is set; GetDecStr always describes m_pan.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Arrays;

/**
 * 太乙神数排盘引擎：命局、年计、月计、日计、时计及流年盘的积数、局、诸神、三算、格局，
 * 盘的文字说明（GetDecStr）与盘面绘制、点击（Draw_PaiPan、Click_Pan）。
 */
public class MTaiYiNum {
	public String m_errMsg = "";
	/**
	 * In the shown code, only Click_Pan reads these, to leave a strip on the right edge for
	 * switching charts.
	 */
	public int m_scrWid, m_scrHei;
	public int m_selPan;	// 位0：星/卦标签，位1：显示流盘
	/**
	 * Set by Draw_PaiPan: only the bar matching the chart just drawn is non-empty, and it is
	 * stored shifted up by Global.MyMenuHei.
	 */
	public Rect g_rcFast = new Rect(), g_rcLiu = new Rect();
	public MYiDate m_yiDate = new MYiDate();

	// 十六位（子起顺行）、十六神、各位的宫数（0为间辰）
	static final String RING = "子丑艮寅卯辰巽巳午未坤申酉戌乾亥", ZHI = "子丑寅卯辰巳午未申酉戌亥", GUA = " 乾离艮震中兑坤坎巽";
	/**
	 * Indexed like RING: SHEN16[i] names the spirit of ring position i.
	 */
	static final String[] SHEN16 = { "地主", "阳德", "和德", "吕申", "高丛", "太阳", "大炅", "大神", "大威", "天道", "大武", "武德", "太簇", "阴主", "阴德", "大义" };
	/**
	 * VAL[i] is the palace number of ring position i, or 0 between palaces; it holds no 5, so the
	 * center never enters a count.
	 */
	static final int[] VAL = { 8, 0, 3, 0, 4, 0, 9, 0, 2, 0, 7, 0, 6, 0, 1, 0 };
	/**
	 * Inverse of VAL: P2R[VAL[i]] == i for every non-zero VAL[i]; for example, P2R[8] = 0 because
	 * VAL[0] = 8.
	 */
	static final int[] P2R = { 0, 14, 8, 2, 4, 16, 12, 10, 0, 6 };	// 宫数→位，16为中宫
	/**
	 * Palaces in yang order; Calc reads the table backwards for yin.
	 */
	static final int[] TY = { 1, 2, 3, 4, 6, 7, 8, 9 };	// 太乙阳遁行宫
	static final int[] SI = { 14, 8, 2, 4, 16, 12, 10, 0, 6, 7, 11, 3 };	// 四神诸站
	static final String WEN = "申酉戌乾乾亥子丑艮寅卯辰巽巳午未坤坤";	// 阳遁文昌
	/**
	 * A spirit's index here is its index in Pan.pos and the value stored in TTaiYiGong.shen.
	 */
	static final String[] NAME = { "太乙", "文昌", "始击", "定目", "太岁", "合神", "计神", "主大", "主参", "客大", "客参", "定大", "定参",
			"君基", "臣基", "民基", "五福", "大游", "小游", "四神", "天乙", "地乙", "直符" };
	static final String[] TYPE = { "命局", "年计", "月计", "日计", "时计" }, LIU = { "", "流年", "流月", "流日", "流时" };
	static final String[] SUAN = { "主算", "客算", "定算" }, SAN = { "理天", "理地", "理人" }, YUAN = { "甲子", "丙子", "戊子", "庚子", "壬子" };
	static final String[] HE_S = { "上和", "次和", "下和", "孤阳", "孤阴" }, DATE_S = { "北京时间", "真太阳时", "地方时" };
	/**
	 * Row i lists the counts that earn the label HE_S[i].
	 */
	static final int[][] HE = { { 14, 18, 23 }, { 29, 32, 36 }, { 12, 16, 27, 34, 38 }, { 11, 13, 37 }, { 24 } };
	/**
	 * Two digits per ring position, column then row; position 0 is column 2 row 4, the bottom
	 * middle cell.
	 */
	static final String CELL = "24140403020100102030404142434434";	// 各位在5x5盘上的列、行

	/** 一个盘（命盘或流盘） */
	static class Pan
	{
		TPanInfo pi = new TPanInfo();
		TGeJu ge = new TGeJu();
		TCalcNumber[] cn = { new TCalcNumber(), new TCalcNumber(), new TCalcNumber() };
		/**
		 * sd is the Gregorian input; cd is the corrected time from which every count is taken.
		 */
		short[] sd, cd;	// 所用公历、校正后的时间
		double jd, jq;	// 儒略日、所在节气的时刻（J2000起日数）
		long A;	// 积数
		int type, kind, age;	// 局类、计法1..4（年月日时）、虚岁
		Lunar nl;
		/**
		 * Indexes of pos follow NAME.
		 */
		int[] pos = new int[23], su = new int[3], gen = new int[6];	// 诸神所在位（16为中宫）、三算、主客定大参将
		String[] suS = new String[3];
		String geStr, name = "";
		boolean sex;
	}

	/**
	 * m_liuPan only has meaning beside m_pan, and Run clears it.
	 */
	Pan m_pan, m_liuPan;
	TSetTaiYi m_set = new TSetTaiYi();
	private Activity m_act;
	private obb_class m_obb;
	Rect m_rcBoard = new Rect();	// 盘面（视图坐标）

	public MTaiYiNum(Activity act)
	{
		m_act = act;
		m_obb = new obb_class(act);
	}

	private void ReadSet()
	{
		SharedPreferences sp = m_act.getSharedPreferences(Global.PreName, Activity.MODE_PRIVATE);
		m_set.iDate = (byte) sp.getInt("iDate", 0);
		m_set.iMingJu = (byte) sp.getInt("iMingJu", 0);
		m_set.zishi = sp.getBoolean("bZiShi", false);
		m_set.bShiJing = sp.getBoolean("bShiJing", true);
		m_set.iJiNian = sp.getInt("iJiNian", Global.JI_NIAN_DEF);
	}

	/** 排盘：ming.iJu 0命局 1年计 2月计 3日计 4时计 */
	public boolean Run(TMlInfo ming)
	{
		ReadSet();
		// Cloned so converting lunar to Gregorian never changes the caller's date.
		short[] sd = ming.date.clone();
		if (ming.nlorgl) // 农历转公历
		{
			try
			{
				// The lunar library marks a leap month by a negative month number.
				Solar s = Lunar.fromYmdHms(sd[0], ming.nlrun ? -sd[1] : sd[1], sd[2], sd[3], sd[4], 0).getSolar();
				sd = new short[] { (short) s.getYear(), (short) s.getMonth(), (short) s.getDay(), sd[3], sd[4] };
			} catch (IllegalArgumentException e)
			{
				m_errMsg = "日期错误：农历" + YearStr(sd[0]) + (ming.nlrun ? "闰" : "") + sd[1] + "月" + sd[2] + "日不存在！";
				return false;
			}
		}
		double jd = m_yiDate.Cal2Julian(sd);
		// A date that changes on the round trip does not exist; for example, February 30 comes
		// back as a day in March.
		if (!Arrays.equals(m_yiDate.Julian2Cal(jd), sd))
		{
			m_errMsg = "日期错误：公历" + DateStr(sd) + "不存在！";
			return false;
		}
		if (m_set.iDate > 0) // 地方时：每经度4分钟；真太阳时再加时差
		{
			// Longitude offset from the zone meridian at 4 minutes per degree: 116.4 in zone 8
			// gives -3.6 / 360 = -0.01 day, about -14.4 minutes.
			jd += (ming.jingdu - ming.shiqu * 15) / 360.0;
			double b = 2 * Math.PI * (jd - 2451624.5) / 365.2422;
			// The bracket is in minutes, and dividing by 1440 turns it into days.
			if (m_set.iDate == 1) jd += (9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b)) / 1440;
		}
		// A natal chart uses kind 3 + iMingJu, so 0 gives 日计 and 1 gives 时计; the other types use
		// iJu as the kind directly.
		Pan p = Calc(sd, jd, ming.iJu == 0 ? 3 + m_set.iMingJu : ming.iJu);
		p.type = ming.iJu;
		p.name = String.valueOf(ming.name).trim();
		p.sex = ming.sex;
		m_pan = p;
		m_liuPan = null;
		// Keeps the label bit and hides any flowing display.
		m_selPan &= 1;
		return true;
	}

	/** 流盘：iJu 1流年 2流月 3流日 4流时 */
	public boolean Run_LiuNian(double jd, byte iJu)
	{
		if (m_pan == null)
		{
			m_errMsg = "请先排一个命局，才能排流年盘！";
			return false;
		}
		if (jd < 0)
		{
			m_errMsg = "日期错误：超出可排的年代！";
			return false;
		}
		ReadSet();
		Pan p = Calc(m_yiDate.Julian2Cal(jd), jd, iJu);
		p.type = iJu;
		// Nominal age counts both end years: a flowing lunar year equal to the birth year gives 1.
		p.age = p.nl.getYear() - m_pan.nl.getYear() + 1;
		m_liuPan = p;
		// Setting bit 1 makes the new flowing chart the one shown.
		m_selPan |= 2;
		return true;
	}

	public double Get_LiuDate()
	{
		return m_liuPan == null ? -1 : m_liuPan.jd;
	}

	public boolean IsLiuPan()
	{
		return m_liuPan != null && (m_selPan & 2) != 0;
	}

	/** 由公历sd、儒略日jd（已校正）起kind计的盘 */
	private Pan Calc(short[] sd, double jd, int kind)
	{
		Pan p = new Pan();
		TPanInfo pi = p.pi;
		short[] c = p.cd = m_yiDate.Julian2Cal(jd);
		p.sd = sd;
		p.jd = jd;
		p.kind = kind;
		p.nl = Solar.fromYmdHms(c[0], c[1], c[2], c[3], c[4], 0).getLunar();
		// h is 1 only in the 23 o'clock hour; the month's absolute value lets a leap month count
		// as the regular month.
		int ly = p.nl.getYear(), lm = Math.abs(p.nl.getMonth()), h = c[3] / 23, i, j;
		// 积数：年、月（农历年月）、日（子初换日可选）、时（23时归次日子时）
		long n = (long) Math.floor(jd + 0.5) + 705595730L, ay = (long) m_set.iJiNian + ly;
		// Counts in kind order: year, month, day, hour. The two-hour branch is (hour + 1) / 2 %
		// 12, so 23 and 0 give 0 and 1 gives 1. The 23 o'clock hour always counts toward the next
		// day's hours, while the day count itself moves only when zishi is on.
		long[] a = { ay, (ay - 1) * 12 + 2 + lm, n + (m_set.zishi ? h : 0), (n + h - 1) * 12 + (c[3] + 1) / 2 % 12 + 1 };
		long[] g = { ly - 3, (ly - 4) * 12 + 2 + lm, a[2], a[3] };
		// floorMod keeps cycle indexes in 0..59, even for negative years.
		for (i = 0; i < 4; i++) pi.Gz[i] = (short) Math.floorMod(g[i], 60);
		double w = jd - 2451545; // 当前所在节气
		// Tries w + 15, then w, w - 15 and so on, keeping the first value from qi_accurate2 that
		// is not later than w.
		for (j = 15; (p.jq = m_obb.qi_accurate2(w + j)) > w; j -= 15);
		long A = p.A = a[kind - 1];
		// Only 时计 can be yin; for kinds 1..3 the test stops before Jq runs.
		boolean yang = kind < 4 || (i = Jq(p.jq)) > 22 || i < 11; // 时计冬至后阳遁，夏至后阴遁
		// k is the 局 (1..72), r the place in a 360 cycle, and t the palace slot, three 局 per slot.
		// For A = 100 this gives k = 28, r = 99 and t = 3 / 3 = 1.
		int k = (int) Math.floorMod(A - 1, 72L) + 1, r = (int) Math.floorMod(A - 1, 360L), t = (k - 1) % 24 / 3;
		// Continuing A = 100: yang gives TY[1] = palace 2, yin gives TY[6] = palace 8.
		t = TY[yang ? t : 7 - t];
		// With k = 28, b = 3; for palace 2, P = P2R[2] = 8.
		int b = (k - 1) % 12, P = P2R[t];
		int[] pos = p.pos, gn = p.gen;
		pos[0] = P;
		// 文昌 follows WEN through each 18 局, and yin moves it half a ring. With k = 28, WEN[9] is
		// 寅, which is ring position 3. & binds after +, so the sum wraps into 0..15.
		pos[1] = RING.indexOf(WEN.charAt((k - 1) % 18)) + (yang ? 0 : 8) & 15;
		pos[4] = Zr(b);
		pos[5] = Zr((13 - b) % 12);
		pos[6] = Zr((yang ? 14 - b : 20 - b) % 12);
		// & 15 also wraps negative differences onto a valid ring position.
		pos[2] = pos[1] + 2 - pos[6] & 15; // 计神加和德，文昌下为始击
		pos[3] = pos[1] + pos[4] - pos[5] & 15; // 合神加太岁，文昌下为定目
		for (i = 0; i < 3; i++) // 主、客、定算及大将、参将
		{
			// Counts start from 文昌, 始击 and 定目 in turn. The great general is the ones digit, or the
			// tens digit when the ones digit is 0, and the deputy is three times that mod 10: 27
			// gives 7 and 1, 20 gives 2 and 6.
			j = p.su[i] = Suan(pos[i + 1], t);
			j = gn[2 * i] = j % 10 == 0 ? j / 10 : j % 10;
			gn[2 * i + 1] = j * 3 % 10;
			// A general of 5 maps to 16, the center.
			pos[7 + 2 * i] = P2R[j];
			pos[8 + 2 * i] = P2R[gn[2 * i + 1]];
			p.suS[i] = SuanStr(p.su[i], t, p.cn[i]);
		}
		// 十精
		int q = (int) Math.floorMod(A + 249, 360L), s = (k - 1) % 36 / 3;
		pos[13] = Zr((6 + q / 30) % 12);
		pos[14] = Zr((6 + q % 36 / 3) % 12);
		pos[15] = Zr((10 + q) % 12);
		pos[16] = P2R[new int[] { 1, 3, 9, 7, 5 }[(int) Math.floorMod(A + 250, 225L) / 45]];
		pos[17] = P2R[new int[] { 7, 8, 9, 1, 2, 3, 4, 6 }[(int) Math.floorMod(A + 34, 288L) / 36]];
		pos[18] = P2R[TY[(int) Math.floorMod(A - 1, 24L) / 3]];
		pos[19] = SI[s];
		pos[20] = SI[(s + 5) % 12];
		pos[21] = SI[(s + 8) % 12];
		pos[22] = SI[(s + 4) % 12];
		pi.iTaiYi = t;
		pi.iJu = (byte) k;
		pi.bYinYang = yang;
		pi.iYuan = (byte) (r / 72);
		pi.iJi = (byte) (r / 60 + 1);
		pi.iZhuSuan = (short) p.su[0];
		pi.iKeSuan = (short) p.su[1];
		pi.iDingSuan = (short) p.su[2];
		// Spirits 0..12 are always placed; 十精 (13..22) only with bShiJing.
		for (i = 0; i < (m_set.bShiJing ? 23 : 13); i++)
		{
			TTaiYiGong tg = pos[i] > 15 ? pi.zhonGong : pi.gong[pos[i]];
			tg.shen[tg.iCount++] = (byte) i;
		}
		// 格局：文昌、始击、主大、主参、客大、客参与太乙的关系（辰、宫按十六位相邻）
		TGeJu ge = p.ge;
		StringBuilder sb = new StringBuilder();
		for (i = 0; i < 6; i++)
		{
			// i = 0, 1 test 文昌 and 始击; i = 2..5 test 主大, 主参, 客大 and 客参 (pos 7..10). d is the
			// forward ring distance from 太乙.
			int v = pos[i < 2 ? i + 1 : i + 5], d = v - P & 15;
			boolean bJi = i == 1;
			String e = null;
			// A spirit in the center has no ring relation to 太乙.
			if (v > 15) continue;
			if (d == 0)
			{
				e = bJi ? "掩" : "囚";
				ge.bYan |= bJi;
				ge.bQiu |= !bJi;
			}
			else if (d == 8)
			{
				e = i == 0 ? "对" : "格";
				ge.bDui |= i == 0;
				ge.bGe |= i > 0;
			}
			else if (d == 2 || d == 14 || i < 2 && (d == 1 || d == 15))
			{
				// Odd distances are neighboring 辰 and even ones neighboring palaces, with d < 8
				// counting as outer. 始击 at d = 15 gives 始击内辰击, and 主大 at d = 2 gives 主大外宫迫.
				e = (d < 8 ? "外" : "内") + (d % 2 == 1 ? "辰" : "宫") + (bJi ? "击" : "迫");
				ge.bJi |= bJi;
				ge.bPo |= !bJi;
			}
			if (e != null) sb.append(NAME[i < 2 ? i + 1 : i + 5]).append(e).append(' ');
		}
		// 主客关 holds when any 主 general equals any 客 general other than 5.
		for (i = 0; i < 2; i++) for (j = 2; j < 4; j++) ge.bGuan |= gn[i] == gn[j] && gn[i] != 5;
		if (ge.bGuan) sb.append("主客关 ");
		if (pos[1] == pos[2])
		{
			ge.bGuan = true;
			sb.append("二目关 ");
		}
		int[] v = { pos[7], pos[8], pos[9], pos[10], pos[1], pos[2] };
		for (i = 0; i < 3; i++) // 提挟：太乙两旁被主将、客将或二目所夹
		{
			// The product is negative only when one member of the pair sits just after 太乙 and the
			// other just before it.
			if (Side(v[2 * i], P) * Side(v[2 * i + 1], P) < 0)
			{
				ge.bXie = true;
				sb.append(new String[] { "主挟 ", "客挟 ", "二目挟 " }[i]);
			}
		}
		if (pos[1] == P && gn[0] == gn[1] || pos[2] == P && gn[2] == gn[3])
		{
			ge.bGuoGu = true;
			sb.append("四郭固 ");
		}
		// 五将发 needs both eyes off 太乙 and not beside it, and four distinct generals, none of them
		// 5.
		boolean wu = Side(pos[1], P) == 0 && Side(pos[2], P) == 0 && pos[1] != P && pos[2] != P;
		for (i = 0; i < 4; i++)
		{
			wu &= gn[i] != 5;
			for (j = i + 1; j < 4; j++) wu &= gn[i] != gn[j];
		}
		ge.bWuJiang = wu;
		if (wu) sb.append("五将发");
		// With no patterns found, the text reads 无.
		p.geStr = sb.length() == 0 ? "无" : sb.toString().trim();
		return p;
	}

	/** 地支 → 十六位 */
	private static int Zr(int b)
	{
		// Maps a branch index 0..11 to its ring position; for example, 2 (寅) maps to 3.
		return RING.indexOf(ZHI.charAt(b));
	}

	/** 在太乙前一辰/宫为1，后一辰/宫为-1 */
	private static int Side(int v, int P)
	{
		int d = v - P & 15;
		// Distances 1 or 2 give 1 and 14 or 15 give -1; the center and all other distances give 0.
		return v > 15 ? 0 : d == 1 || d == 2 ? 1 : d > 13 ? -1 : 0;
	}

	/** 由位p顺数至太乙宫前（不数间辰、中五） */
	private static int Suan(int p, int t)
	{
		// Starting on 太乙's own palace returns that palace number.
		if (VAL[p] == t) return t;
		// A start between palaces counts as 1. From 子 (8) to palace 2 the total is 8 + 3 + 4 + 9 =
		// 24. t always comes from TY, and each TY value occurs in VAL, so the walk ends within 16
		// steps.
		int s = VAL[p] > 0 ? VAL[p] : 1;
		while (VAL[++p & 15] != t) s += VAL[p & 15];
		return s;
	}

	/** 算的分类：长短、阴阳和、三才、杜塞、数名 */
	private static String SuanStr(int c, int t, TCalcNumber n)
	{
		// For c = 24 and t = 2: u = 4, a yin palace and an even count give 重阴, and 24 is in HE row
		// 4, so the text reads "长 重阴 无地 孤阴".
		int u = c % 10;
		boolean yg = t == 8 || t == 3 || t == 4 || t == 9; // 阳宫
		n.bDuSai = u == 5;
		n.bWuTian = c < 10;
		n.bWuRen = c > 9 && u == 0;
		n.bWuDi = c > 10 && u > 0 && u < 5;
		n.bYinYang = yg == (c % 2 == 0);
		n.bChongYang = yg && !n.bYinYang;
		n.bChongYin = !yg && !n.bYinYang;
		String s = (c > 15 ? "长" : "短") + (n.bYinYang ? " 和" : n.bChongYang ? " 重阳" : " 重阴")
				+ (n.bWuTian ? " 无天" : n.bWuRen ? " 无人" : n.bWuDi ? " 无地" : u > 5 ? " 三才足" : "") + (n.bDuSai ? " 杜塞" : "");
		// The three flags below are read back from the finished text.
		for (int i = 0; i < 5; i++) for (int x : HE[i]) if (x == c) s += " " + HE_S[i];
		n.bShangHe = s.contains("上和");
		n.bZhongHe = s.contains("次和");
		n.bXiaHe = s.contains("下和");
		return s;
	}

	/** 节气时刻 → JieQiName 序号（小寒为0） */
	private static int Jq(double q)
	{
		// floorMod keeps the index in 0..23.
		return (int) Math.floorMod((long) Math.floor((q + 293) / 365.2422 * 24) - 19, 24L);
	}

	private static String YearStr(int y)
	{
		// Years up to 0 follow a count that has a year 0: 0 prints 前1年 and -119 prints 前120年.
		return (y > 0 ? "" + y : "前" + (1 - y)) + "年";
	}

	private static String DateStr(short[] d)
	{
		return YearStr(d[0]) + d[1] + "月" + d[2] + "日" + d[3] + "时" + d[4] + "分";
	}

	private static String JuStr(Pan p)
	{
		return (p.pi.bYinYang ? "阳遁" : "阴遁") + p.pi.iJu + "局";
	}

	private static String GzStr(Pan p)
	{
		String s = "";
		// Each cycle index gives its stem by % 10 and its branch by % 12.
		for (int i = 0; i < 4; i++) s += Global.Tiangan[p.pi.Gz[i] % 10] + Global.Dizhi[p.pi.Gz[i] % 12] + "年月日时".charAt(i) + " ";
		return s.trim();
	}

	private static String PosStr(int v)
	{
		return v > 15 ? "中宫" : RING.charAt(v) + "（" + SHEN16[v] + "）";
	}

	private static String PalStr(int g)
	{
		return GUA.charAt(g) + "" + g + "宫";
	}

	/** 某位上的诸神 */
	private static String ShenStr(TTaiYiGong g)
	{
		String s = "";
		for (int i = 0; i < g.iCount; i++) s += NAME[g.shen[i]] + " ";
		return s.length() == 0 ? "无" : s.trim();
	}

	/** 命盘的文字说明 */
	public String GetDecStr()
	{
		// Requires a successful Run and always describes the natal chart.
		Pan p = m_pan;
		int i, t = p.pi.iTaiYi;
		String nh = m_obb.getNH(p.nl.getYear());
		StringBuilder s = new StringBuilder("姓名：" + p.name + "  性别：" + (p.sex ? "男" : "女"));
		s.append("\n公历：").append(DateStr(p.sd)).append("（").append(DATE_S[m_set.iDate]).append("）");
		if (m_set.iDate > 0) s.append("\n校正：").append(DateStr(p.cd));
		s.append("\n农历：").append(YearStr(p.nl.getYear())).append(p.nl.getMonthInChinese()).append("月").append(p.nl.getDayInChinese());
		s.append("\n干支：").append(GzStr(p));
		s.append("\n节气：").append(Global.JieQiName[Jq(p.jq)]).append("（").append(DateStr(m_yiDate.Julian2Cal(p.jq + 2451545))).append("）");
		// The last character of getNH's text is dropped and each * becomes ；; text of one
		// character or less prints 无.
		s.append("\n纪年：").append(nh.length() > 1 ? nh.substring(0, nh.length() - 1).replace("*", "；") : "无");
		s.append("\n局式：").append(TYPE[p.type]).append(p.type == 0 ? "（" + TYPE[p.kind] + "）" : "").append(' ').append(JuStr(p))
				.append(' ').append(YUAN[p.pi.iYuan]).append("元 第").append(Global.sqnum[p.pi.iJi - 1]).append("纪 积数").append(p.A);
		// SAN is picked by (局 - 1) mod 3, so 局 1, 4, 7 give 理天.
		s.append("\n太乙：").append(PalStr(t)).append(' ').append(SAN[(p.pi.iJu - 1) % 3]).append(t == 1 || t == 8 || t == 3 || t == 4 ? " 助主" : " 助客");
		s.append("\n文昌：").append(PosStr(p.pos[1])).append("\n始击：").append(PosStr(p.pos[2])).append("\n定目：").append(PosStr(p.pos[3]));
		s.append("\n太岁：").append(RING.charAt(p.pos[4])).append("  合神：").append(RING.charAt(p.pos[5])).append("  计神：").append(RING.charAt(p.pos[6]));
		for (i = 0; i < 3; i++)
			s.append('\n').append(SUAN[i]).append('：').append(p.su[i]).append(" 大将").append(p.gen[2 * i]).append("宫 参将").append(p.gen[2 * i + 1])
					.append("宫 ").append(p.suS[i]);
		s.append("\n格局：").append(p.geStr);
		if (m_set.bShiJing)
		{
			s.append("\n十精：");
			for (i = 13; i < 23; i++) s.append(NAME[i]).append(p.pos[i] > 15 ? "中" : RING.charAt(p.pos[i]) + "").append(' ');
		}
		return s.toString().trim();
	}

	/** 画盘：表头、5x5盘（外十六位，中3x3为中宫）、盘下的快捷条 */
	public void Draw_PaiPan(Canvas canvas, int w, int h, Paint paint)
	{
		boolean liu = IsLiuPan();
		Pan p = liu ? m_liuPan : m_pan;
		int fs = m_act.getSharedPreferences(Global.PreName, Activity.MODE_PRIVATE).getInt("fontsize", Global.G_DefFontSize), lh = fs * 5 / 4;
		int i, j, y = Global.MyMenuHei;
		paint.setTextSize(fs);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.BLACK);
		String[] hd = { m_pan.name + (liu ? " " + LIU[p.kind] + " 虚岁" + p.age + "岁 " : (m_pan.sex ? " 男 " : " 女 ") + TYPE[p.type] + " ") + JuStr(p),
				"公历" + DateStr(p.sd) + " 农历" + p.nl.getMonthInChinese() + "月" + p.nl.getDayInChinese(), GzStr(p) };
		for (String s : hd) canvas.drawText(s, fs / 2, y += lh, paint);
		// The board starts below the header, and never above 3/2 menu heights plus 1/20 of the
		// view.
		y = Math.max(y + fs / 2, Global.MyMenuHei * 3 / 2 + h / 20); // 避开锁屏框
		// c is the largest cell that fits five across the width and five down the height left
		// above three lines; x0 centers the board.
		int c = Math.min(w / 5, (h - y - lh * 3) / 5), x0 = (w - c * 5) / 2;
		m_rcBoard.set(x0, y, x0 + c * 5, y + c * 5);
		for (i = 0; i < 17; i++)
		{
			// Ring cells take their column and row from CELL; index 16 is the 3x3 center whose
			// top-left cell is (1,1).
			int l = i < 16 ? x0 + (CELL.charAt(2 * i) - '0') * c : x0 + c, t = i < 16 ? y + (CELL.charAt(2 * i + 1) - '0') * c : y + c;
			int cw = i < 16 ? c : c * 3, cf = Math.min(fs, c / 5), ty = t + lh;
			TTaiYiGong g = i < 16 ? p.pi.gong[i] : p.pi.zhonGong;
			paint.setStyle(Style.FILL);
			// 太乙's cell gets the warmer fill.
			paint.setColor(p.pos[0] == i ? Color.rgb(255, 240, 200) : Color.rgb(250, 250, 245));
			canvas.drawRect(l, t, l + cw, t + cw, paint);
			paint.setStyle(Style.STROKE);
			paint.setColor(Color.GRAY);
			canvas.drawRect(l, t, l + cw, t + cw, paint);
			paint.setStyle(Style.FILL);
			paint.setTextSize(fs);
			paint.setColor(Color.rgb(0, 0, 160));
			// With bit 0 of m_selPan clear, a cell shows the spirit name; with it set, the trigram
			// and palace number, or the branch character between palaces.
			canvas.drawText(i > 15 ? "中五宫" : (m_selPan & 1) == 0 ? SHEN16[i] : VAL[i] > 0 ? GUA.charAt(VAL[i]) + "" + VAL[i] : RING.charAt(i) + "", l + fs / 4, ty, paint);
			// 诸神：两字一组，放不下就缩小字
			while (cf > 8 && (cw - cf / 2) / (cf * 5 / 2) * ((cw - lh - cf / 2) / (cf * 5 / 4)) < g.iCount) cf--;
			// The loop above lowers the size one point at a time, stopping at 8, until the name
			// columns times rows under the label hold iCount names.
			paint.setTextSize(cf);
			// At least 1, so j / per and j % per below never divide by zero.
			int per = Math.max(1, (cw - cf / 2) / (cf * 5 / 2));
			for (j = 0; j < g.iCount; j++)
			{
				int n = g.shen[j];
				// 太乙 is red, 文昌, 始击 and 定目 are green, the six generals (7..12) are blue, and the
				// rest are black.
				paint.setColor(n == 0 ? Color.RED : n < 4 ? Color.rgb(0, 128, 0) : n > 6 && n < 13 ? Color.BLUE : Color.BLACK);
				canvas.drawText(NAME[n], l + fs / 4 + j % per * cf * 5 / 2, ty + (j / per + 1) * cf * 5 / 4, paint);
			}
			if (i > 15) // 中宫：局与三算
			{
				paint.setTextSize(fs);
				paint.setColor(Color.BLACK);
				// Center text starts below the rows that its names take.
				ty += ((g.iCount + per - 1) / per + 1) * cf * 5 / 4;
				canvas.drawText(JuStr(p) + " 太乙" + p.pi.iTaiYi + "宫", l + fs / 4, ty, paint);
				for (j = 0; j < 3; j++)
					canvas.drawText(SUAN[j] + p.su[j] + " 大将" + p.gen[2 * j] + " 参将" + p.gen[2 * j + 1], l + fs / 4, ty += lh, paint);
			}
		}
		// 快捷条：命盘为 局类、星/卦、◀、▶；流盘为 局类、设置、-日、+日、-时、+时（相对菜单条下沿）
		paint.setTextSize(fs);
		y += c * 5 + fs / 2;
		// The other chart's bar is emptied, so a tap cannot hit a bar that is not shown.
		Rect rc = liu ? g_rcLiu : g_rcFast;
		rc.set(x0, y - Global.MyMenuHei, x0 + c * 5, y + lh * 3 / 2 - Global.MyMenuHei);
		(liu ? g_rcFast : g_rcLiu).setEmpty();
		String[] seg = liu ? new String[] { LIU[p.kind], "设置", "-日", "+日", "-时", "+时" } : new String[] { TYPE[p.type], "星/卦", "◀", "▶" };
		// Each width set sums to 1, so the segments span the board exactly.
		float[] wd = liu ? new float[] { .14f, .14f, .18f, .18f, .18f, .18f } : new float[] { .2f, .2f, .3f, .3f };
		float x = x0;
		for (i = 0; i < seg.length; i++)
		{
			float x2 = x + c * 5 * wd[i];
			paint.setStyle(Style.STROKE);
			paint.setColor(Color.GRAY);
			canvas.drawRect(x, y, x2, y + lh * 3 / 2, paint);
			paint.setStyle(Style.FILL);
			paint.setColor(Color.rgb(0, 0, 160));
			// Text is centered horizontally within its segment.
			canvas.drawText(seg[i], (x + x2 - paint.measureText(seg[i])) / 2, y + lh * 3 / 4 + fs * 2 / 5, paint);
			x = x2;
		}
	}

	/** 星/卦标签切换 */
	public void Change_Xing_Gua()
	{
		// Flips only bit 0 and leaves the flowing-chart bit unchanged.
		m_selPan ^= 1;
	}

	/** 点盘：中宫返回1；外圈某位弹出其诸神并返回2；其他0 */
	public int Click_Pan(int x, int y)
	{
		Pan p = IsLiuPan() ? m_liuPan : m_pan;
		int c = m_rcBoard.width() / 5, i;
		// Also 0 before any board is drawn (c is 0) and inside the right-edge strip kept for
		// switching charts.
		if (p == null || c == 0 || !m_rcBoard.contains(x, y) || x > m_scrWid * 9 / 10 && Math.abs(y - m_scrHei / 2) < m_scrHei / 24) return 0; // 右侧蓝框留给命盘/流盘切换
		int col = (x - m_rcBoard.left) / c, row = (y - m_rcBoard.top) / c;
		// Only ring cells have a column or row of 0 or 4; any other cell belongs to the center.
		if (col % 4 != 0 && row % 4 != 0) return 1;
		// Each ring cell appears once in CELL, so the search stops at that cell's ring position.
		for (i = 0; CELL.charAt(2 * i) - '0' != col || CELL.charAt(2 * i + 1) - '0' != row; i++);
		Intent it = new Intent(m_act, ShowTextDlg.class);
		it.putExtra("ClickInfo", (p == m_liuPan ? LIU[p.kind] : TYPE[p.type]) + " " + JuStr(p) + "\n位置：" + PosStr(i)
				+ (VAL[i] > 0 ? " " + PalStr(VAL[i]) : " 间辰") + "\n诸神：" + ShenStr(p.pi.gong[i]));
		m_act.startActivity(it);
		return 2;
	}

	/** 按局类推移日期：年计一年、月计一月（农历），日计一日，时计两小时；写回公历 */
	public void Adjust_Date(TMlInfo ming, int flag)
	{
		short[] d = m_pan.sd;
		double jd = m_yiDate.Cal2Julian(d);
		// Kinds 1 and 2 move by lunar months: 12 for a year and 1 for a month.
		if (m_pan.kind < 3)
		{
			Lunar l = Solar.fromYmdHms(d[0], d[1], d[2], d[3], d[4], 0).getLunar();
			// m is a 0-based month index; floorDiv and floorMod carry across years, so moving back
			// from month 1 gives m = -1, month 12 of the year before.
			int m = Math.abs(l.getMonth()) - 1 + flag * (m_pan.kind == 1 ? 12 : 1);
			// The day is capped at 29 because a lunar month may have only 29 days, and the leap
			// flag is dropped.
			jd = Lunar.fromYmdHms(l.getYear() + Math.floorDiv(m, 12), Math.floorMod(m, 12) + 1, Math.min(l.getDay(), 29), d[3], d[4], 0).getSolar().getJulianDay();
		}
		else jd += flag * (m_pan.kind == 3 ? 1 : 1 / 12.0);
		// 日计 moves one day and 时计 moves 1/12 day (two hours); the result is stored as a non-leap
		// Gregorian date.
		System.arraycopy(m_yiDate.Julian2Cal(jd), 0, ming.date, 0, 5);
		ming.nlorgl = false;
		ming.nlrun = false;
	}
}
