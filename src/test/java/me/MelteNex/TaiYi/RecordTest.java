/*
 * Drives main through the AppDriver helpers to cover the case store. The save menu opens
 * SelectClassDlg, and its result goes back to main, which stores the chart in main.g_record.
 * DataRecordDlg lists the stored charts under class header rows, and picking one reloads it into
 * main. PingYu edits the remark. Each test enters a chart with Input first, because saving and
 * remarking are refused without one.
 */
package me.MelteNex.TaiYi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 命局库及其界面：保存命局、案例、评语，经 main 的菜单操作。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordTest extends AppDriver {
	// 菜单 → 保存命局，返回选择分类界面（main 拒绝时为 null）
	private SelectClassDlg menuSave() {
		Menu(2);
		// getNextStartedActivity removes the intent it returns, so each call sees only what this
		// menu action started.
		Intent in = shadowOf(m_act).getNextStartedActivity();
		return in == null ? null : Open(SelectClassDlg.class, in);
	}

	private void save(String cls) {
		// Needs a chart entered first; otherwise menuSave returns null and the next line fails.
		SelectClassDlg dlg = menuSave();
		((EditText) dlg.findViewById(R.id.EdtClass)).setText(cls);
		dlg.findViewById(R.id.BtoClassOk).performClick();
		Back(dlg);
	}

	@Test
	public void saveRecord() {
		assertNull(menuSave());
		assertTrue(Toast().startsWith("请先点“新建”"));
		Input("张三", 0, false);
		SelectClassDlg dlg = menuSave();
		EditText edt = dlg.findViewById(R.id.EdtClass);
		// A single space counts as empty, so the dialog shows the error and stays open.
		edt.setText(" ");
		dlg.findViewById(R.id.BtoClassOk).performClick();
		assertEquals("分类名不能为空！", Toast());
		assertFalse(dlg.isFinishing());
		edt.setText("朋友");
		dlg.findViewById(R.id.BtoClassOk).performClick();
		// OK only sets the result; the save toast and the record count are checked after Back
		// hands that result to main.
		assertEquals(main.Ret_Select_Class, shadowOf(dlg).getResultCode());
		Back(dlg);
		assertEquals("保存成功！", Toast());
		assertEquals(1, main.g_record.GetRecordCount());
		assertNull(menuSave());
		assertTrue(Toast().contains("已经保存过"));
		// 第二个命局点选已有分类
		Input("李四", 0, false);
		dlg = menuSave();
		((ListView) dlg.findViewById(R.id.LstClass)).performItemClick(null, 0, 0);
		assertEquals("朋友", dlg.<EditText>findViewById(R.id.EdtClass).getText().toString());
		dlg.findViewById(R.id.BtoClassOk).performClick();
		Back(dlg);
		assertEquals(2, main.g_record.GetRecordCount());
		TRecordData d = new TRecordData();
		// The second saved chart is read back as id 2. The name is trimmed before comparing, so
		// trailing blanks in the stored field don't matter.
		assertTrue(main.g_record.ReadData(2, d));
		assertEquals("李四", String.valueOf(d.ming.name).trim());
		assertEquals("朋友", d.sClass);
	}

	@Test
	public void reopenRecord() {
		DataRecordDlg dlg = Open(DataRecordDlg.class, Cell(3));
		assertEquals("还没有保存的案例！", dlg.<TextView>findViewById(R.id.TxtRecordInfo).getText().toString());
		Input("王五", 0, false);
		save("客户");
		Input("赵六", 0, false);
		// 赵六 was entered but not saved, so the list holds only the 客户 header row and 王五 under it.
		dlg = Open(DataRecordDlg.class, Cell(3));
		ListView lst = dlg.findViewById(R.id.LstRecord);
		assertEquals(2, lst.getAdapter().getCount());
		assertEquals("－ 客户", lst.getAdapter().getItem(0));
		assertTrue(((String) lst.getAdapter().getItem(1)).startsWith("    ★王五"));
		// Clicking the header collapses its class to one row. The second click expands it again
		// before row 1 is picked.
		lst.performItemClick(null, 0, 0);
		assertEquals(1, lst.getAdapter().getCount());
		lst.performItemClick(null, 0, 0);
		lst.performItemClick(null, 1, 0);
		assertEquals(main.Ret_PaiData, shadowOf(dlg).getResultCode());
		// selId carries the picked record's id, and Back lets main reload that chart.
		assertEquals(1, shadowOf(dlg).getResultIntent().getIntExtra("selId", 0));
		Back(dlg);
		assertTrue(main.m_txtShow.getText().toString().contains("王五"));
		assertEquals(1, main.GetMingId());
	}

	@Test
	public void remark() {
		assertNull(Cell(2));
		assertEquals("请先排一个正确的太乙盘！", Toast());
		Input("孙七", 0, false);
		PingYu py = Open(PingYu.class, Cell(2));
		EditText edt = py.findViewById(R.id.EdtPingYu);
		assertEquals("写上你的评语：", edt.getText().toString());
		edt.setText("好命");
		py.findViewById(R.id.BtoPingSave).performClick();
		// Before any save, the remark stays with the current chart and shows again on reopening.
		py = Open(PingYu.class, Cell(2));
		assertEquals("好命", py.<EditText>findViewById(R.id.EdtPingYu).getText().toString());
		// 已存命局的评语改在库中，从案例再打开时仍在
		save("自己");
		py = Open(PingYu.class, Cell(2));
		py.<EditText>findViewById(R.id.EdtPingYu).setText("大吉");
		py.findViewById(R.id.BtoPingSave).performClick();
		Input("周八", 0, false);
		DataRecordDlg dlg = Open(DataRecordDlg.class, Cell(3));
		// Row 1 is 孙七, the only record under the 自己 header, so loading it replaces 周八.
		dlg.<ListView>findViewById(R.id.LstRecord).performItemClick(null, 1, 0);
		Back(dlg);
		py = Open(PingYu.class, Cell(2));
		assertEquals("大吉", py.<EditText>findViewById(R.id.EdtPingYu).getText().toString());
	}

	@Test
	public void storeErrors() {
		// Simulates the record list returning id 9, which does not exist; main reports it and
		// leaves m_panFlag false.
		shadowOf(m_act).receiveResult(Cell(3), main.Ret_PaiData, new Intent().putExtra("selId", 9));
		assertEquals("找不到这个案例！", Toast());
		assertFalse(main.m_panFlag);
		// A path under /proc cannot hold a database file, so Create returns non-zero with the path
		// in g_sInfo, and AddData returns -1.
		MRecordBase rb = new MRecordBase("/proc/nodir/TaiYi.db", m_act);
		assertNotEquals(0, rb.Create(true));
		assertTrue(rb.g_sInfo.contains("/proc/nodir/TaiYi.db"));
		assertEquals(-1, rb.AddData(main.g_data));
		assertEquals("保存失败！", rb.g_sInfo);
	}
}
