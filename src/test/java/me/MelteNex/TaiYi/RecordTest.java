package me.MelteNex.TaiYi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** 命局库及其界面：保存命局、案例、评语，经 main 的菜单操作。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordTest {
	private main act;
	private View pic;

	@Before
	public void setUp() {
		main.m_panFlag = false;
		XingZuoPic.m_calSize = true;
		act = Robolectric.buildActivity(main.class).setup().get();
		shadowOf(act).clearNextStartedActivities(); // 存储权限请求
		pic = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		pic.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		pic.layout(0, 0, 1080, 1920);
		pic.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
	}

	// 点菜单第 cell 格，返回启动的界面
	private Intent touch(int cell) {
		pic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell * 216 + 100, 50, 0));
		return shadowOf(act).getNextStartedActivity();
	}

	private <T extends Activity> T open(Class<T> c, Intent in) {
		return Robolectric.buildActivity(c, in).setup().get();
	}

	private void back(Activity dlg) {
		shadowOf(act).receiveResult(dlg.getIntent(), shadowOf(dlg).getResultCode(), shadowOf(dlg).getResultIntent());
	}

	private void newChart(String name) {
		InputDlg dlg = open(InputDlg.class, touch(1));
		((EditText) dlg.findViewById(R.id.EdtName)).setText(name);
		dlg.findViewById(R.id.BtoPai).performClick();
		back(dlg);
	}

	// 菜单 → 保存命局，返回选择分类界面（main 拒绝时为 null）
	private SelectClassDlg menuSave() {
		shadowOf(act).receiveResult(touch(4), 20002, new Intent());
		Intent in = shadowOf(act).getNextStartedActivity();
		return in == null ? null : open(SelectClassDlg.class, in);
	}

	private void save(String cls) {
		SelectClassDlg dlg = menuSave();
		((EditText) dlg.findViewById(R.id.EdtClass)).setText(cls);
		dlg.findViewById(R.id.BtoClassOk).performClick();
		back(dlg);
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void saveRecord() {
		assertNull(menuSave());
		assertTrue(toast().startsWith("请先点“新建”"));
		newChart("张三");
		SelectClassDlg dlg = menuSave();
		EditText edt = dlg.findViewById(R.id.EdtClass);
		edt.setText(" ");
		dlg.findViewById(R.id.BtoClassOk).performClick();
		assertEquals("分类名不能为空！", toast());
		assertFalse(dlg.isFinishing());
		edt.setText("朋友");
		dlg.findViewById(R.id.BtoClassOk).performClick();
		assertEquals(main.Ret_Select_Class, shadowOf(dlg).getResultCode());
		back(dlg);
		assertEquals("保存成功！", toast());
		assertEquals(1, main.g_record.GetRecordCount());
		assertNull(menuSave());
		assertTrue(toast().contains("已经保存过"));
		// 第二个命局点选已有分类
		newChart("李四");
		dlg = menuSave();
		((ListView) dlg.findViewById(R.id.LstClass)).performItemClick(null, 0, 0);
		assertEquals("朋友", dlg.<EditText>findViewById(R.id.EdtClass).getText().toString());
		dlg.findViewById(R.id.BtoClassOk).performClick();
		back(dlg);
		assertEquals(2, main.g_record.GetRecordCount());
		TRecordData d = new TRecordData();
		assertTrue(main.g_record.ReadData(2, d));
		assertEquals("李四", String.valueOf(d.ming.name).trim());
		assertEquals("朋友", d.sClass);
	}

	@Test
	public void reopenRecord() {
		DataRecordDlg dlg = open(DataRecordDlg.class, touch(3));
		assertEquals("还没有保存的案例！", dlg.<TextView>findViewById(R.id.TxtRecordInfo).getText().toString());
		newChart("王五");
		save("客户");
		newChart("赵六");
		dlg = open(DataRecordDlg.class, touch(3));
		ListView lst = dlg.findViewById(R.id.LstRecord);
		assertEquals(2, lst.getAdapter().getCount());
		assertEquals("－ 客户", lst.getAdapter().getItem(0));
		assertTrue(((String) lst.getAdapter().getItem(1)).startsWith("    ★王五"));
		lst.performItemClick(null, 0, 0);
		assertEquals(1, lst.getAdapter().getCount());
		lst.performItemClick(null, 0, 0);
		lst.performItemClick(null, 1, 0);
		assertEquals(main.Ret_PaiData, shadowOf(dlg).getResultCode());
		assertEquals(1, shadowOf(dlg).getResultIntent().getIntExtra("selId", 0));
		back(dlg);
		assertTrue(main.m_txtShow.getText().toString().contains("王五"));
		assertEquals(1, main.GetMingId());
	}

	@Test
	public void remark() {
		assertNull(touch(2));
		assertEquals("请先排一个正确的太乙盘！", toast());
		newChart("孙七");
		PingYu py = open(PingYu.class, touch(2));
		EditText edt = py.findViewById(R.id.EdtPingYu);
		assertEquals("写上你的评语：", edt.getText().toString());
		edt.setText("好命");
		py.findViewById(R.id.BtoPingSave).performClick();
		py = open(PingYu.class, touch(2));
		assertEquals("好命", py.<EditText>findViewById(R.id.EdtPingYu).getText().toString());
		// 已存命局的评语改在库中，从案例再打开时仍在
		save("自己");
		py = open(PingYu.class, touch(2));
		py.<EditText>findViewById(R.id.EdtPingYu).setText("大吉");
		py.findViewById(R.id.BtoPingSave).performClick();
		newChart("周八");
		DataRecordDlg dlg = open(DataRecordDlg.class, touch(3));
		dlg.<ListView>findViewById(R.id.LstRecord).performItemClick(null, 1, 0);
		back(dlg);
		py = open(PingYu.class, touch(2));
		assertEquals("大吉", py.<EditText>findViewById(R.id.EdtPingYu).getText().toString());
	}

	@Test
	public void storeErrors() {
		shadowOf(act).receiveResult(touch(3), main.Ret_PaiData, new Intent().putExtra("selId", 9));
		assertEquals("找不到这个案例！", toast());
		assertFalse(main.m_panFlag);
		MRecordBase rb = new MRecordBase("/proc/nodir/TaiYi.db", act);
		assertNotEquals(0, rb.Create(true));
		assertTrue(rb.g_sInfo.contains("/proc/nodir/TaiYi.db"));
		assertEquals(-1, rb.AddData(main.g_data));
		assertEquals("保存失败！", rb.g_sInfo);
	}
}
