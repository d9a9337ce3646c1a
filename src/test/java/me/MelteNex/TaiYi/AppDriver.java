/*
 * A base class for Robolectric tests that drive main as a user would. Each test starts a fresh
 * main with its static chart flags cleared, takes main's root content view, and draws it once into
 * a 1080x1920 bitmap so the chart gets its layout and touch rectangles. The helpers tap that view,
 * open the child activities main started, and feed their results back to main through
 * receiveResult.
 */
package me.MelteNex.TaiYi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 测试共用：像用户一样操作 main（1080x1920 的盘图、菜单格、子界面的结果交回 main）。 */
public abstract class AppDriver {
	protected main m_act;
	protected View m_v;

	@Before
	public void setUp()
	{
		// These statics survive from one test to the next in the same process, so they are reset
		// before main is built.
		main.m_panFlag = false;
		main.m_panLiuFlag = false;
		XingZuoPic.m_calSize = true;
		m_act = Robolectric.buildActivity(main.class).setup().get();
		// This empties the queue, so the next getNextStartedActivity returns what the test's own
		// action started.
		shadowOf(m_act).clearNextStartedActivities(); // 存储权限请求
		m_v = Content();
		Draw();
	}

	protected View Content()
	{
		return ((ViewGroup) m_act.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected Bitmap Draw()
	{
		Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		// An exact measure and layout fix the geometry that the touch coordinates rely on. Draw is
		// called again after the chart changes so the rectangles are refreshed.
		m_v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		m_v.layout(0, 0, 1080, 1920);
		m_v.draw(new Canvas(bmp));
		return bmp;
	}

	protected void Touch(float x, float y)
	{
		// Only a down event is sent.
		m_v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** 点菜单条第 cell 格，返回所启动界面的意图（没有则 null） */
	protected Intent Cell(int cell)
	{
		// Cells are 216 px wide, five across 1080 px, and each touch lands 100 px into its cell at
		// y 50. For example, cell 4 is touched at x 964.
		Touch(cell * 216 + 100, 50);
		return shadowOf(m_act).getNextStartedActivity();
	}

	protected <T extends Activity> T Open(Class<T> c, Intent it)
	{
		return Robolectric.buildActivity(c, it).setup().get();
	}

	/** 子界面的结果交回 main */
	protected void Back(Activity dlg)
	{
		// The child's own intent is passed so Robolectric can match it to the request that main
		// started.
		shadowOf(m_act).receiveResult(dlg.getIntent(), shadowOf(dlg).getResultCode(), shadowOf(dlg).getResultIntent());
	}

	/** 新建 → InputDlg 填写 → 排盘 */
	protected void Input(String name, int ju, boolean leap)
	{
		InputDlg dlg = Open(InputDlg.class, Cell(1));
		((EditText) dlg.findViewById(R.id.EdtName)).setText(name);
		((Spinner) dlg.findViewById(R.id.SpnSelPan)).setSelection(ju);
		((RadioButton) dlg.findViewById(leap ? R.id.RdoNong : R.id.RdoGong)).setChecked(true);
		((CheckBox) dlg.findViewById(R.id.ChkRun)).setChecked(leap);
		dlg.findViewById(R.id.BtoPai).performClick();
		// Only an InputDlg that finished after accepting its input hands a result back. On
		// rejection main receives nothing and the toast is left for the test to check.
		if (dlg.isFinishing()) Back(dlg);
		Draw();
	}

	/** 菜单 → CusMenuDlg 第 n 项 */
	protected CusMenuDlg Menu(int n)
	{
		// n is 1-based, so the item click uses list position n-1, and the dialog's result then
		// goes straight back to main.
		CusMenuDlg dlg = Open(CusMenuDlg.class, Cell(4));
		((ListView) dlg.findViewById(R.id.LstMenu)).performItemClick(null, n - 1, 0);
		Back(dlg);
		return dlg;
	}

	protected static String Toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}
}
