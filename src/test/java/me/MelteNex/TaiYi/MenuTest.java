/*
 * Tests the dialogs reached from main's menu and dialogs opened directly from hand-built intents.
 * Each test checks the result code and extras a dialog hands back. The settings and registration
 * tests also check what main does with that result.
 */
package me.MelteNex.TaiYi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 菜单、设置、背景色、注册、帮助、返回键、流年盘对话框及其它调用界面。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest extends AppDriver {
	private void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private void text(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	@Test
	public void menu() {
		// Cell 4 opens the menu, and pressing back there returns RESULT_CANCELED.
		Intent menu = Cell(4);
		assertEquals(CusMenuDlg.class.getName(), menu.getComponent().getClassName());
		CusMenuDlg back = Open(CusMenuDlg.class, menu);
		ListAdapter ad = ((ListView) back.findViewById(R.id.LstMenu)).getAdapter();
		assertEquals(7, ad.getCount());
		assertEquals("设置", ad.getItem(0));
		assertEquals("退出", ad.getItem(6));
		back.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());

		// The text view does not exist until menu item 4 changes main's layout. That choice is
		// reported as result code 20004.
		assertNull(m_act.findViewById(R.id.TxtShowDecText));
		CusMenuDlg dlg = Menu(4); // 当前文档窗口
		assertEquals(20004, shadowOf(dlg).getResultCode());
		assertNotNull(m_act.findViewById(R.id.TxtShowDecText));
		Menu(7); // 退出
		assertTrue(m_act.isFinishing());
	}

	@Test
	public void back() {
		KeyEvent ev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows a toast, and a second press in a row finishes main.
		m_act.onKeyDown(KeyEvent.KEYCODE_BACK, ev);
		assertEquals("再按一次返回键退出", Toast());
		assertFalse(m_act.isFinishing());
		m_act.onKeyDown(KeyEvent.KEYCODE_BACK, ev);
		assertTrue(m_act.isFinishing());
	}

	@Test
	public void set() {
		SharedPreferences sp = m_act.getSharedPreferences("xa_taiyiyi", 0);
		// The preferences are seeded before SetDlg opens, so its widgets must reflect them. The
		// font spinner shows size minus 6 (20 at 14), and the UI spinner shows size minus 5 (12 at
		// 7, and position 11 saves 16 below).
		sp.edit().putInt("fontsize", 20).putInt("uisize", 12).putInt("iMingJu", 1).putInt("iDate", 2).putBoolean("bZiShi", true)
				.putBoolean("bShiJing", false).putInt("menuHei", 120).putInt("iJiNian", 123).putInt("iBkColorImg", 1).commit();
		Menu(1);
		Intent si = shadowOf(m_act).getNextStartedActivity();
		SetDlg set = Open(SetDlg.class, si);
		assertEquals(14, ((Spinner) set.findViewById(R.id.SpnFontSize)).getSelectedItemPosition());
		assertEquals(7, ((Spinner) set.findViewById(R.id.SpnUiFontSize)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) set.findViewById(R.id.SpnMingGong)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) set.findViewById(R.id.SpnDate)).getSelectedItemPosition());
		assertTrue(((CheckBox) set.findViewById(R.id.ChkZiShiSet)).isChecked());
		assertFalse(((CheckBox) set.findViewById(R.id.ChkShiJing)).isChecked());
		assertEquals("123", ((TextView) set.findViewById(R.id.EdtJiNian)).getText().toString());
		assertEquals("120", ((TextView) set.findViewById(R.id.EdtMenuHei)).getText().toString());
		assertEquals(12f, ((TextView) set.findViewById(R.id.TextViewPanFont)).getTextSize(), 0.1); // UiSetTextSize

		// A height below the range and one beyond int range both get the same range toast.
		for (String s : new String[] { "20", "99999999999" }) {
			text(set, R.id.EdtMenuHei, s);
			click(set, R.id.BtoSet);
			assertEquals("导航栏高度，数字在 30-400之间！！", Toast());
		}
		text(set, R.id.EdtMenuHei, "150");
		// An over-large JiNian is refused and SetDlg stays open, so the test can continue with
		// valid values.
		text(set, R.id.EdtJiNian, "99999999999");
		click(set, R.id.BtoSet);
		assertEquals("太乙积年必须大于0！", Toast());
		assertFalse(set.isFinishing());
		text(set, R.id.EdtJiNian, "123");

		// 背景色：取消无结果；选浅蓝、去掉背景图片
		click(set, R.id.BtoBkColor);
		// BkColorDlg is started for result by SetDlg, so its intent is taken from set rather than
		// from main.
		Intent bi = shadowOf(set).getNextStartedActivityForResult().intent;
		BkColorDlg bk = Open(BkColorDlg.class, bi);
		click(bk, R.id.BtoBkCancel);
		assertTrue(bk.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(bk).getResultCode());
		bk = Open(BkColorDlg.class, bi);
		CheckBox chk = bk.findViewById(R.id.ChkBkImg);
		assertTrue(chk.isChecked());
		chk.setChecked(false);
		((ViewGroup) bk.findViewById(R.id.LayBkColor)).getChildAt(3).performClick();
		// The fourth colour swatch is chosen and the image box unticked, so the result (code 820)
		// carries the colour and iBkColorImg 0.
		click(bk, R.id.BtoBkOk);
		assertEquals(820, shadowOf(bk).getResultCode());
		Intent res = shadowOf(bk).getResultIntent();
		assertEquals(0xFFE6F0FF, res.getIntExtra("iBkColor", 0));
		assertEquals(0, res.getIntExtra("iBkColorImg", 1));
		// The colour result is fed to SetDlg, and it reaches the preferences only when BtoSet
		// succeeds.
		shadowOf(set).receiveResult(bi, 820, res);

		text(set, R.id.EdtMenuHei, "150");
		((Spinner) set.findViewById(R.id.SpnUiFontSize)).setSelection(11);
		click(set, R.id.BtoSet);
		// Code 666 with a null intent is enough for main to reload the settings, and its text view
		// and chart background then change.
		assertEquals(666, shadowOf(set).getResultCode());
		assertEquals(150, sp.getInt("menuHei", 0));
		assertEquals(16, sp.getInt("uisize", 0));
		assertEquals(0xFFE6F0FF, sp.getInt("iBkColor", 0));
		assertEquals(0, sp.getInt("iBkColorImg", 1));
		shadowOf(m_act).receiveResult(si, 666, null);
		assertEquals(16f, main.m_txtShow.getTextSize(), 0.1);
		// A pixel near the bottom-left corner of the redrawn chart shows the new background
		// colour.
		assertEquals(0xFFE6F0FF, Draw().getPixel(5, 1900)); // 盘图底色
	}

	@Test
	public void reg() {
		shadowOf(m_act.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Menu(5);
		Intent ri = shadowOf(m_act).getNextStartedActivity();
		SoftRegDlg reg = Open(SoftRegDlg.class, ri);
		String sn = ((TextView) reg.findViewById(R.id.EdtSerNum)).getText().toString();
		// The serial is ten digits and equals the one main's m_chkSoft holds.
		assertTrue(sn.matches("[0-9]{10}"));
		assertEquals(main.m_chkSoft.Fsoftsn, sn);
		assertTrue(((TextView) reg.findViewById(R.id.TxtSoftReg)).getText().toString().contains("系列号"));
		click(reg, R.id.BtoSerCopy);
		ClipboardManager clip = (ClipboardManager) reg.getSystemService(Activity.CLIPBOARD_SERVICE);
		assertEquals(sn, clip.getText().toString());

		// Non-digit input is refused first, then input that is too short, and the dialog stays
		// open after both.
		text(reg, R.id.EdtRegNum, "12345abcde12345");
		click(reg, R.id.BtoRegOk);
		assertEquals("请输入数字。", Toast());
		text(reg, R.id.EdtRegNum, "123");
		click(reg, R.id.BtoRegOk);
		assertEquals("请输入注册号。", Toast());
		assertFalse(reg.isFinishing());

		// Pasting trims the spaces around the clipboard text.
		clip.setText(" 000000000000000 ");
		click(reg, R.id.BtoRegPaste);
		assertEquals("000000000000000", ((TextView) reg.findViewById(R.id.EdtRegNum)).getText().toString());
		click(reg, R.id.BtoRegOk);
		// Result 104 carries reg=false for this number, and main then ends its title with the
		// unregistered mark.
		assertEquals(104, shadowOf(reg).getResultCode());
		assertFalse(shadowOf(reg).getResultIntent().getBooleanExtra("reg", true));
		shadowOf(m_act).receiveResult(ri, 104, shadowOf(reg).getResultIntent());
		assertTrue(m_act.getTitle().toString().endsWith("未注册！"));

		// 同机系列号不变；存下的错号下次读入仍被拒
		String path = m_act.getFilesDir() + "/t.dat";
		CSoftReg r = new CSoftReg(m_act);
		r.Create(path);
		assertEquals(sn, r.Fsoftsn);
		r.WriteRegCode("000000000000000");
		r = new CSoftReg(m_act);
		r.Create(path);
		assertEquals("000000000000000", r.Fregcode);
		assertFalse(r.ChkNumA() && r.ChkNumB() && r.ChkNumC());
	}

	@Test
	public void help() {
		// In the help dialog, the home button fires ACTION_VIEW and the QR button starts
		// ShowQrCodeDlg, which is opened only to show that it starts.
		Menu(6);
		Intent hi = shadowOf(m_act).getNextStartedActivity();
		assertEquals(SoftHelpDlg.class.getName(), hi.getComponent().getClassName());
		SoftHelpDlg help = Open(SoftHelpDlg.class, hi);
		assertTrue(((TextView) help.findViewById(R.id.TxtHelp)).getText().toString().contains("流年盘"));
		click(help, R.id.BtoHome);
		Intent home = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, home.getAction());
		click(help, R.id.BtoQrCode);
		Intent qr = shadowOf(help).getNextStartedActivity();
		assertEquals(ShowQrCodeDlg.class.getName(), qr.getComponent().getClassName());
		Open(ShowQrCodeDlg.class, qr);
	}

	@Test
	public void callers() {
		// These dialogs get hand-made extras and never involve main. ShowDecDlg returns code 105
		// with the chosen spinner index as "decSel".
		ShowDecDlg dec = Open(ShowDecDlg.class, new Intent().putExtra("ClickInfo", "宫位").putExtra("decSel", 0));
		assertEquals("宫位", ((TextView) dec.findViewById(R.id.TxtShowDec)).getText().toString());
		((Spinner) dec.findViewById(R.id.SpnYuCe)).setSelection(2);
		click(dec, R.id.BtoCloseDec);
		assertEquals(105, shadowOf(dec).getResultCode());
		assertEquals(2, shadowOf(dec).getResultIntent().getIntExtra("decSel", 0));

		// InputPassDlg returns 801 for "12" and 802 for "1".
		for (String s : new String[] { "12", "1" }) {
			InputPassDlg pass = Open(InputPassDlg.class, new Intent());
			text(pass, R.id.EdtPassIn, s);
			click(pass, R.id.BtoOkPass);
			assertEquals(s.equals("12") ? 801 : 802, shadowOf(pass).getResultCode());
		}

		// InputBoxDlg shows InputBox_Value, trims the edited text, and returns it with the
		// caller's own InputBox_ReturnCode.
		Intent bi = new Intent().putExtra("InputBox_Title", "分类").putExtra("InputBox_Hint", "名称：")
				.putExtra("InputBox_Value", "甲").putExtra("InputBox_ReturnCode", 1013);
		InputBoxDlg box = Open(InputBoxDlg.class, bi);
		assertEquals("甲", ((TextView) box.findViewById(R.id.Edt_BoxInput)).getText().toString());
		text(box, R.id.Edt_BoxInput, " 乙 ");
		click(box, R.id.Bto_BoxOk);
		assertEquals(1013, shadowOf(box).getResultCode());
		assertEquals("乙", shadowOf(box).getResultIntent().getStringExtra("InputBox_Return"));
	}

	/**
	 * Builds a TLiuPan with fixed month 5, day 6, hour 7 and minute 8, and passes it as the
	 * serializable extra "liupan".
	 */
	private LiuPanDlg liu(int year, int iJu) {
		TLiuPan p = new TLiuPan();
		p.date = new short[] { (short) year, 5, 6, 7, 8 };
		p.iJu = (byte) iJu;
		return Open(LiuPanDlg.class, new Intent().putExtra("liupan", p));
	}

	/**
	 * Asserts the OK code 106 and unpacks the returned TLiuPan.
	 */
	private TLiuPan ret(LiuPanDlg d) {
		assertEquals(106, shadowOf(d).getResultCode());
		return (TLiuPan) shadowOf(d).getResultIntent().getSerializableExtra("liupan");
	}

	@Test
	public void liuPan() {
		LiuPanDlg d = liu(1990, 2);
		// The year spinner position is the year minus 1800 (1990 at 190, and 224 in ChartJobTest),
		// and the minute spinner position equals the minute.
		assertEquals(190, ((Spinner) d.findViewById(R.id.SpnLiuY)).getSelectedItemPosition());
		assertEquals(8, ((Spinner) d.findViewById(R.id.SpnLiuMin)).getSelectedItemPosition());
		assertEquals("日计", ((Spinner) d.findViewById(R.id.SpnLiuJu)).getSelectedItem());
		((Spinner) d.findViewById(R.id.SpnLiuJu)).setSelection(3);
		((Spinner) d.findViewById(R.id.SpnLiuD)).setSelection(9);
		// Day position 9 returns day 10, so days are 1-based, while the other fields come back
		// unchanged.
		click(d, R.id.BtoLiuOk);
		TLiuPan p = ret(d);
		assertArrayEquals(new short[] { 1990, 5, 10, 7, 8 }, p.date);
		assertEquals(3, p.iJu);

		// 公元前120年存为 -119，显示 -120；公元0年被拒
		d = liu(-119, 0);
		assertEquals("-120", ((TextView) d.findViewById(R.id.EdtLiuYear)).getText().toString());
		text(d, R.id.EdtLiuYear, "0");
		click(d, R.id.BtoLiuOk);
		assertFalse(d.isFinishing());
		assertTrue(Toast().startsWith("输入年份"));
		// A typed -200 is stored as -199, the inverse of the display shift above.
		text(d, R.id.EdtLiuYear, "-200");
		click(d, R.id.BtoLiuOk);
		assertEquals(-199, ret(d).date[0]);

		d = liu(2000, 0);
		// Cancel sets RESULT_CANCELED and attaches no intent.
		click(d, R.id.BtoLiuCancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
		assertNull(shadowOf(d).getResultIntent());
	}
}
