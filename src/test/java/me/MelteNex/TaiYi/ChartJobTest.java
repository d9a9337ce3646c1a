/*
 * Tests chart operations through main's UI. The tests cover rejected and accepted input, replacing
 * a longer stored place name, the text view and copying it to the clipboard, the quick strip under
 * the chart, taps on the board, and the flow-year chart reached through the menu.
 */
package me.MelteNex.TaiYi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 通过 main 的盘面操作：新建、分析与复制、盘下快捷条、点盘、流年盘（未注册，排盘日固定为1999-09-09）。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartJobTest extends AppDriver {
	/**
	 * Reads main's static text view, which holds the description of the current chart.
	 */
	private String Text()
	{
		return main.m_txtShow.getText().toString();
	}

	@Test
	public void newChart()
	{
		Input("<?>", 1, false); // 去掉非法字符后为空
		assertEquals("姓名不能为空", Toast());
		assertFalse(main.m_panFlag);
		Input("张三", 1, true); // 1999年没有闰九月
		assertEquals("日期错误：农历1999年闰9月9日不存在！", Toast());
		assertFalse(main.m_panFlag);
		Input("张三", 1, false);
		assertTrue(main.m_panFlag);
		// The place name from a good chart is kept, then the char array is overwritten with 17
		// characters. The next Input must write back exactly the same trimmed name.
		String place = String.valueOf(main.g_data.ming.diname).trim();
		"很长很长的旧地名-很长很长的旧地名".getChars(0, 17, main.g_data.ming.diname, 0);
		Input("张三", 1, false); // 旧地名较长时不留残字
		assertEquals(place, String.valueOf(main.g_data.ming.diname).trim());
		assertTrue(Text(), Text().contains("姓名：张三") && Text().contains("公历：1999年9月9日") && Text().contains("年计 阳遁28局"));
		// The quick strip rectangle exists once a chart has been drawn, and strip() relies on it.
		assertFalse(main.m_taiYi.g_rcFast.isEmpty());
		Input("张三", 3, false);
		assertTrue(Text().contains("日计 阳遁25局"));
		Input("张三", 4, false);
		assertTrue(Text().contains("局式：时计"));
	}

	@Test
	public void analysisCopy()
	{
		Input("张三", 1, false);
		// Cell 0 switches main to its text layout instead of starting an activity, and BtoRetTu
		// switches back to the chart view.
		Cell(0);
		assertSame(main.layoutMain, Content());
		m_act.findViewById(R.id.BtoCopyText).performClick();
		ClipboardManager cb = (ClipboardManager) m_act.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(Text(), cb.getText().toString());
		assertTrue(Text().contains("阳遁28局"));
		m_act.findViewById(R.id.BtoRetTu).performClick();
		assertSame(m_v, Content());
	}

	@Test
	public void strip()
	{
		Input("张三", 1, false);
		Rect r = main.m_taiYi.g_rcFast;
		// The rectangle is in chart coordinates, so adding the menu bar height maps it into m_v
		// coordinates.
		float y = r.centerY() + Global.MyMenuHei;
		Touch(r.left + r.width() * .1f, y); // 局类：年计 → 月计
		assertEquals(2, main.g_data.ming.iJu);
		assertTrue(Text().contains("局式：月计"));
		// Starting from the month count (iJu 2), two more taps step through the day count to the
		// hour count.
		Touch(r.left + r.width() * .1f, y);
		Touch(r.left + r.width() * .1f, y);
		assertTrue(Text().contains("局式：时计"));
		int h = main.g_data.ming.date[3];
		Touch(r.left + r.width() * .85f, y); // ▶ 时计推后两小时
		// The hour wraps past midnight, so the check is done modulo 24.
		assertEquals((h + 2) % 24, main.g_data.ming.date[3]);
		Touch(r.left + r.width() * .55f, y); // ◀
		assertEquals(h, main.g_data.ming.date[3]);
		Touch(r.left + r.width() * .3f, y); // 星/卦
		assertEquals(1, main.m_taiYi.m_selPan);
	}

	@Test
	public void chartTouch()
	{
		Input("张三", 1, false);
		Rect b = main.m_taiYi.m_rcBoard;
		// The centre changes m_selPan just as the strip does. A point near the top edge opens
		// ShowTextDlg with the palace text in "ClickInfo".
		Touch(b.centerX(), b.centerY()); // 中宫
		assertEquals(1, main.m_taiYi.m_selPan);
		Touch(b.centerX(), b.top + 10); // 午位
		Intent it = shadowOf(m_act).getNextStartedActivity();
		assertEquals(ShowTextDlg.class.getName(), it.getComponent().getClassName());
		assertEquals("年计 阳遁28局\n位置：午（大威） 离2宫\n诸神：太乙 主参 小游 直符", it.getStringExtra("ClickInfo"));
	}

	@Test
	public void liuPan()
	{
		String need = "请先点“新建”排一个命局，然后才能排流年盘。提示：年-月-日-时局没有流年盘！";
		// The same toast appears both without any chart and with a year-count chart.
		Menu(3);
		assertEquals(need, Toast());
		Input("张三", 1, false); // 年局没有流年盘
		Menu(3);
		assertEquals(need, Toast());
		Input("张三", 0, false);
		Menu(3);
		LiuPanDlg dlg = Open(LiuPanDlg.class, shadowOf(m_act).getNextStartedActivity());
		((Spinner) dlg.findViewById(R.id.SpnLiuY)).setSelection(224); // 2024年计，未注册时 main 改为1999年
		// Once the dialog's result is back, Draw refreshes g_rcLiu, which the touches below depend
		// on.
		dlg.findViewById(R.id.BtoLiuOk).performClick();
		Back(dlg);
		Draw();
		assertTrue(main.m_panLiuFlag && main.m_taiYi.IsLiuPan());
		assertEquals(1999, main.m_liu.date[0]);
		assertEquals(1, main.m_taiYi.m_liuPan.age);
		assertEquals(28, main.m_taiYi.m_liuPan.pi.iJu);
		Touch(1070, 960); // 蓝框：流盘 → 命盘 → 流盘
		assertFalse(main.m_taiYi.IsLiuPan());
		// The same point toggles, so a second tap returns to the flow chart.
		Touch(1070, 960);
		assertTrue(main.m_taiYi.IsLiuPan());
		Draw();
		Rect r = main.m_taiYi.g_rcLiu;
		Touch(r.left + r.width() * .2f, r.centerY() + Global.MyMenuHei); // 设置：再开 LiuPanDlg
		assertEquals(LiuPanDlg.class.getName(), shadowOf(m_act).getNextStartedActivity().getComponent().getClassName());
		// The day number is recorded so the next tap can be shown to leave it unchanged.
		double jd = main.m_taiYi.Get_LiuDate();
		Touch(r.left + r.width() * .5f, r.centerY() + Global.MyMenuHei); // -日：未注册不排
		assertEquals(jd, main.m_taiYi.Get_LiuDate(), 0);
	}
}
