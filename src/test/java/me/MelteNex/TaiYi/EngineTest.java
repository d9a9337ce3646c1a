/*
 * Tests MTaiYiNum directly on a bare Activity, without main. Ming builds a TMlInfo and Check runs
 * it, asserting that every "|"-separated fragment appears in GetDecStr. The tests cover known
 * chart values, options read from preferences, rejected dates that leave the previous result in
 * place, Adjust_Date, and Run_LiuNian, including the need for an earlier Run.
 */
package me.MelteNex.TaiYi;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 排盘规则：已知局数的例、设置项、日期错误、推移日期、流年盘。 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	private Activity m_act;
	private MTaiYiNum m_t;

	@Before
	public void setUp()
	{
		m_act = Robolectric.buildActivity(Activity.class).setup().get();
		m_t = new MTaiYiNum(m_act);
	}

	static TMlInfo Ming(int y, int m, int d, int h, int ju)
	{
		TMlInfo t = new TMlInfo();
		// The minute is always 0. The results below show iJu 1 to 4 as year, month, day and hour
		// counts, and 0 as the chart in hour count.
		t.date = new short[] { (short) y, (short) m, (short) d, (short) h, 0 };
		t.iJu = (byte) ju;
		// Longitude 120 with zone 8 (8*15) gives no local-time shift. In settings(), longitude 90
		// gives 30 degrees * 4 min = 2 hours earlier, which is the 10:00 shown there.
		t.jingdu = 120;
		t.shiqu = 8;
		"张三".getChars(0, 2, t.name, 0);
		return t;
	}

	private void Check(TMlInfo m, String want)
	{
		assertTrue(m_t.Run(m));
		String s = m_t.GetDecStr();
		// split takes a regex, so "|" must be escaped. A failed assertion prints the missing
		// fragment and the whole text.
		for (String w : want.split("\\|")) assertTrue(w + " 不在\n" + s, s.contains(w));
	}

	@Test
	public void workedExamples()
	{
		Check(Ming(1984, 6, 1, 12, 1), "年计 阳遁13局 壬子元 第六纪 积数10155901|太乙：兑6宫 理天|文昌：巽|始击：辰|定目：辰|主算：18 大将8宫 参将4宫 长 重阴 三才足 上和|客算：19 大将9宫 参将7宫"
				+ "|定算：19 大将9宫 参将7宫|格局：主参格 客参内宫迫|十精：君基子 臣基酉 民基申 五福巽 大游艮 小游酉 四神中 天乙巳 地乙乾 直符巽");
		Check(Ming(2024, 6, 1, 12, 1), "年计 阳遁53局|太乙：离2宫 理地|文昌：坤|始击：亥|定目：寅|主算：38 大将8宫 参将4宫|客算：25 大将5宫 参将5宫 长 和 杜塞"
				+ "|定算：14 大将4宫 参将2宫 短 重阴 无地|格局：文昌外宫迫 主大格|君基丑 臣基戌 民基子 五福坤 大游卯 小游午 四神酉 天乙申 地乙午 直符巳");
		Check(Ming(2024, 1, 1, 12, 3), "日计 阳遁49局 丙子元 第三纪 积数708056041|干支：癸卯年 甲子月 甲子日 庚午时|太乙：乾1宫 理天|文昌：巽|始击：辰"
				+ "|主算：24 大将4宫 参将2宫|客算：25 大将5宫 参将5宫|定算：25 大将5宫 参将5宫");
		Check(Ming(2024, 1, 1, 12, 4), "时计 阳遁7局 甲子元 第一纪 积数8496672487|节气：冬至（2023年12月22日|太乙：艮3宫|文昌：子|始击：巳|定目：亥"
				+ "|主算：8 大将8宫 参将4宫|客算：25 大将5宫 参将5宫|定算：9 大将9宫 参将7宫");
		Check(Ming(2024, 2, 20, 12, 2), "月计 阳遁51局 丙子元 第三纪 积数121871283|农历：2024年正月十一|太乙：乾1宫 理人|文昌：午|始击：坤|定目：酉"
				+ "|主算：15 大将5宫 参将5宫|客算：13 大将3宫 参将9宫|定算：6 大将6宫 参将8宫");
		// 夏至后的时计为阴遁；公元前的纪年
		Check(Ming(2024, 7, 1, 12, 4), "节气：夏至|时计 阴遁31局|太乙：坤7宫|文昌：乾|计神：寅");
		Check(Ming(-100, 3, 1, 12, 1), "公历：前101年3月1日|纪年：[西汉] 武帝 刘彻 太初4年");
	}

	@Test
	public void settings()
	{
		// These are written after m_t was built, so the test relies on Run reading the options on
		// each call.
		m_act.getSharedPreferences("xa_taiyiyi", 0).edit().putInt("iDate", 2).putBoolean("bZiShi", true).putInt("iMingJu", 1)
				.putBoolean("bShiJing", false).putInt("iJiNian", 10154193).commit();
		TMlInfo m = Ming(2024, 1, 1, 12, 4);
		m.jingdu = 90; // 地方时早两小时
		Check(m, "（地方时）|校正：2024年1月1日10时0分|阳遁6局");
		assertFalse(m_t.GetDecStr().contains("十精"));
		Check(Ming(2023, 12, 31, 23, 3), "日计 阳遁49局"); // 子时换日
		Check(Ming(2024, 1, 1, 12, 0), "命局（时计） 阳遁7局");
		Check(Ming(1984, 6, 1, 12, 1), "年计 阳遁1局"); // 积年常数
	}

	@Test
	public void impossibleDates()
	{
		Check(Ming(1984, 6, 1, 12, 1), "阳遁13局");
		String s = m_t.GetDecStr();
		// Three rejections follow: a day past the end of the month, a day in the calendar reform
		// gap, and a lunar leap month that the year lacks.
		assertFalse(m_t.Run(Ming(2024, 2, 30, 12, 1)));
		assertEquals("日期错误：公历2024年2月30日12时0分不存在！", m_t.m_errMsg);
		assertFalse(m_t.Run(Ming(1582, 10, 10, 12, 1))); // 改历缺的日子
		TMlInfo m = Ming(1999, 9, 9, 12, 1);
		m.nlorgl = m.nlrun = true;
		assertFalse(m_t.Run(m));
		assertEquals("日期错误：农历1999年闰9月9日不存在！", m_t.m_errMsg);
		assertEquals(s, m_t.GetDecStr()); // 原盘不变
		m.nlrun = false;
		// Without the leap flag, the same lunar date converts normally.
		Check(m, "公历：1999年10月17日");
	}

	@Test
	public void adjustDate()
	{
		TMlInfo m = Ming(1984, 6, 1, 12, 1);
		Check(m, "阳遁13局");
		m_t.Adjust_Date(m, 1); // 农历下一年同月日
		Check(m, "公历：1985年6月19日|农历：1985年五月初二|阳遁14局");
		m = Ming(2024, 2, 20, 12, 2);
		Check(m, "阳遁51局");
		m_t.Adjust_Date(m, -1);
		Check(m, "农历：2023年腊月十一|阳遁50局");
		m = Ming(2024, 1, 1, 23, 4);
		Check(m, "甲子日 丙子时|阳遁13局"); // 23时为次日子时
		m_t.Adjust_Date(m, 1);
		Check(m, "公历：2024年1月2日1时0分|阳遁14局");
	}

	@Test
	public void liuNian()
	{
		double jd = m_t.m_yiDate.Cal2Julian(new short[] { 2024, 6, 1, 12, 0 });
		// Worked value: y 2024, m 6 and b = 2-20+5 = -13, so 2461785 + 214 + 1 - 13 - 1524.5 + 0.5
		// = 2460463.0.
		assertEquals(2460463.0, jd, 1e-9);
		// The last Julian day and the first Gregorian day of the reform are consecutive day
		// numbers.
		assertEquals(1, m_t.m_yiDate.Cal2Julian(new short[] { 1582, 10, 15, 0, 0 }) - m_t.m_yiDate.Cal2Julian(new short[] { 1582, 10, 4, 0, 0 }), 1e-9);
		// Without an earlier Run, Run_LiuNian fails and Get_LiuDate reports -1.
		assertFalse(m_t.Run_LiuNian(jd, (byte) 1));
		assertEquals("请先排一个命局，才能排流年盘！", m_t.m_errMsg);
		assertEquals(-1, m_t.Get_LiuDate(), 0);
		assertTrue(m_t.Run(Ming(1984, 6, 1, 12, 0)));
		assertTrue(m_t.Run_LiuNian(jd, (byte) 1));
		assertTrue(m_t.IsLiuPan());
		assertEquals(jd, m_t.Get_LiuDate(), 0);
		assertEquals(53, m_t.m_liuPan.pi.iJu);
		assertEquals(41, m_t.m_liuPan.age);
		// jd+30 is thirty days later at the same hour. The hour count there is yin, matching
		// workedExamples.
		assertTrue(m_t.Run_LiuNian(jd + 30, (byte) 4)); // 2024-07-01 12时流时
		assertFalse(m_t.m_liuPan.pi.bYinYang);
		assertEquals(31, m_t.m_liuPan.pi.iJu);
		// XOR flips the bit, so applying it twice restores the flow chart.
		m_t.m_selPan ^= 2; // 切回命盘
		assertFalse(m_t.IsLiuPan());
		assertTrue(m_t.Run(Ming(1984, 6, 1, 12, 0))); // 新命局清除流盘
		assertEquals(-1, m_t.Get_LiuDate(), 0);
	}
}
