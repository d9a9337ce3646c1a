/*
 * Paints the main screen and routes its touches. Each draw lays out a five-cell menu strip across
 * the top, shows a centred emblem and title until a chart is drawn by main.m_taiYi, and adds a
 * blue marker and a lock toggle at the right edge. onDraw computes the hit rectangles (m_rect,
 * m_rcLock) that onTouchEvent later tests, so touch handling depends on a prior draw. A touch can
 * toggle the lock, cycle the selected chart, open a menu activity, or reach Click_FastRect or
 * Click_LiuRect. Those two edit shared state in main.g_data and main.m_liu and rerun the chart
 * through Invoke_Panel or InvokeLiuPan.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

public class XingZuoPic extends View {
	private Context m_content;
	private boolean m_bFont;
	private int m_iFont;
	private int m_hei;
	private int m_wid;

	/**
	 * Menu cell index 0–4 from the last touch, or -1 when the touch lies outside the strip's
	 * height.
	 */
	public int m_menuId = -1;
	private static final String MyMenuName[] = { "分析", "新建", "评语", "案例",
			"菜单" };
	/**
	 * Starts at 1 rather than 0, so the bitmap's first pixel row and column are left out when the
	 * emblem is drawn.
	 */
	private Rect m_bkRect = new Rect();
	private Bitmap m_bkBmp;
	/**
	 * Stays true until a chart has been drawn, and gates the emblem and title.
	 */
	private boolean m_bBack;
	private int m_iFontBk;
	/**
	 * Static, so the preference-based sizing in onDraw runs once per process rather than once per
	 * view; onDraw clears it after use.
	 */
	public static boolean m_calSize = true;

	/**
	 * Touch area for cycling m_selPan: a tenth of the width wide and a twelfth of the height tall,
	 * flush right and centred vertically; it is recomputed on every draw.
	 */
	private Rect m_rect = new Rect();
	private float m_x;
	private float m_y;

	/**
	 * While m_bLock is set, only this toggle area responds to touches.
	 */
	private Rect m_rcLock = new Rect();
	private boolean m_bLock = false;

	public XingZuoPic(Context context) {
		super(context);
		m_content = context;
		m_bFont = false;
		m_iFont = 18;

		BitmapDrawable bmpDraw;
		// The emblem bitmap is loaded once here and reused on every draw, while the optional
		// background image is decoded per draw.
		bmpDraw = (BitmapDrawable) context.getResources().getDrawable(
				R.drawable.yi);
		m_bkBmp = bmpDraw.getBitmap();

		m_bkRect.left = 1;
		m_bkRect.right = m_bkBmp.getWidth();
		m_bkRect.top = 1;
		m_bkRect.bottom = m_bkBmp.getHeight();

		m_bBack = true;

		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Both sizes come from a linear search starting at 1. m_iFont grows until a three-character
	 * sample is as wide as one menu cell (width/5) or its height plus 6 reaches MyMenuHei, then
	 * steps back one size so it fits. For example, at width 1080 the cell is 216. m_iFontBk grows
	 * until a 17-character sample fills the whole width and is not stepped back. Because that
	 * sample is longer than the drawn title, the title still fits. m_bFont makes this run only
	 * once.
	 */
	private void GetMyMenuFont(Canvas canvas, Paint paint) {
		Rect bounds = new Rect();
		int startX = m_wid / 5;
		m_iFont = 1;
		while (true) {
			paint.setTextSize(m_iFont);
			paint.getTextBounds("中国家", 0, 3, bounds);
			if (bounds.width() >= startX)
				break;
			if (bounds.height() + 6 >= Global.MyMenuHei)
				break;
			m_iFont++;
		}
		m_iFont--;

		startX = m_wid;
		m_iFontBk = 1;
		while (true) {
			paint.setTextSize(m_iFontBk);
			paint.getTextBounds("国家探索人生命运　弘扬易学文化国家", 0, 17, bounds);
			if (bounds.width() >= startX) {
				break;
			}
			m_iFontBk++;
		}
		m_bFont = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		Rect bounds = new Rect();
		RectF rectf = new RectF();

		m_wid = getWidth();
		m_hei = getHeight();
		// The current view size is handed to the chart object, which uses it when laying out the
		// chart.
		main.m_taiYi.m_scrWid = m_wid;
		main.m_taiYi.m_scrHei = m_hei;

		if (m_calSize) {
			SharedPreferences mySerial = m_content.getSharedPreferences(
					Global.PreName, Context.MODE_PRIVATE);
			// Sizes scale against a 1080x1920 reference. A 720-wide view gives k1 ≈ 0.667, so the
			// default font becomes two thirds of G_DefFontSizeInit. A saved "menuHei" takes
			// precedence over the scaled default.
			float k1 = (float) (m_wid / 1080.0);
			float k2 = (float) (m_hei / 1920.0);
			Global.G_DefFontSize = (int) (Global.G_DefFontSizeInit * k1);
			Global.G_DefMenuHei = (int) (Global.G_DefMenuHeiInit * k2);
			Global.MyMenuHei = mySerial.getInt("menuHei", Global.G_DefMenuHei);

			Global.BkColor = mySerial.getInt("iBkColor", Global.BkColor_Def);
			Global.BkColor_Img = mySerial.getInt("iBkColorImg", 0);
			m_calSize = false;
		}
		paint.setAntiAlias(true); // 设置画笔抗锯齿
		// 绘制背景
		paint.setColor(Global.BkColor);
		paint.setStyle(Style.FILL);
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);

		// Any positive BkColor_Img draws the image unscaled at the origin over the colour fill.
		if (Global.BkColor_Img > 0) {
			Bitmap mapBk = BitmapFactory.decodeResource(m_content
					.getResources(), R.drawable.old);
			canvas.drawBitmap(mapBk, 0, 0, paint);
		}

		paint.setStyle(Style.STROKE);
		paint.setColor(Global.BkColor);

		Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		paint.setStyle(Style.FILL);
		paint.setTypeface(font);
		if (false == m_bFont) {
			GetMyMenuFont(canvas, paint);
		}
		paint.setTextSize(m_iFont);
		// Each cell is width/5 wide and MyMenuHei tall, with a corner radius of a sixth of the
		// cell width. The label is centred horizontally by (cell − textWidth)/2. Its baseline sits
		// at (MyMenuHei − textHeight)/2 + textHeight, which centres the text box vertically.
		for (int i = 0; i < 5; i++) {
			int startX = (m_wid / 5) * i;
			int startY = Global.MyMenuHei;
			rectf.left = startX;
			rectf.top = 0;
			rectf.right = startX + m_wid / 5;
			rectf.bottom = startY;

			paint.setColor(Color.BLACK);
			paint.setStyle(Style.STROKE);
			canvas.drawRoundRect(rectf, m_wid / 5 / 6,
					m_wid / 5 / 6, paint);

			paint.setStyle(Style.FILL);
			if (Global.BkColor_Img == 0) {
				paint.setColor(Color.rgb(128, 128, 128));
			} else {
				paint.setColor(Color.BLACK);
			}
			String strName = MyMenuName[i];
			paint.getTextBounds(strName, 0, strName.length(), bounds);
			startX = (m_wid / 5) * i + (m_wid / 5 - bounds.width()) / 2;
			startY = (Global.MyMenuHei - bounds.height()) / 2 + bounds.height();
			canvas.drawText(MyMenuName[i], startX, startY, paint);
		}

		if (m_bBack) {
			Rect dstRect = new Rect();
			paint.setTextSize(m_iFontBk);
			paint.setColor(Color.RED);
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			paint.setTypeface(font);
			String strTitle = "探索人生命运　弘扬易学文化";
			paint.getTextBounds(strTitle, 0, strTitle.length(), bounds);
			// The emblem is a square with side width/4, centred in the view, and the title is
			// centred 10 pixels below it. At 1080x1920 the side is 270, left is 405 and top is
			// 825.
			dstRect.left = (m_wid - m_wid / 4) / 2;
			dstRect.right = dstRect.left + m_wid / 4;
			dstRect.top = (m_hei - m_wid / 4) / 2;
			dstRect.bottom = dstRect.top + m_wid / 4;
			canvas.drawBitmap(m_bkBmp, m_bkRect, dstRect, paint);
			canvas.drawText(strTitle, (m_wid - bounds.width()) / 2, dstRect.bottom + 10 + bounds.height(), paint);
		}

		int x = m_hei / 12;
		m_rect.bottom = m_hei / 2 + x / 2;
		m_rect.top = m_rect.bottom - x;
		m_rect.right = m_wid;
		m_rect.left = m_rect.right - m_wid / 10;
		// Once a chart exists, it is drawn, the emblem is dropped for later draws, and a further
		// redraw is requested.
		if (main.m_taiYi != null && main.m_panFlag) {
			main.m_taiYi.Draw_PaiPan(canvas, m_wid, m_hei, paint);

			m_bBack = false;
			this.invalidate();
		}

		int rectWid = m_rect.width();
		int rectHei = m_rect.height();

		// The marker takes the rightmost quarter of m_rect's width and a quarter of its height,
		// centred vertically within it.
		bounds.right = m_rect.right;
		bounds.left = (int) (bounds.right - rectWid * 0.25);
		int delta = rectHei / 8;
		bounds.top = m_rect.top + rectHei / 2 - delta;
		bounds.bottom = bounds.top + delta * 2;

		paint.setColor(Color.BLUE);
		paint.setStyle(Style.STROKE);
		canvas.drawRect(bounds, paint);
		paint.setStyle(Style.FILL);

		// 绘制锁屏
		int width = m_wid / 20;
		// The toggle area is width/20 by height/20 at the right edge, starting half a menu height
		// below the strip. Its drawn box uses the right half and middle half of that area, crossed
		// by two lines.
		int height = m_hei / 20;
		m_rcLock.right = m_wid;
		m_rcLock.left = m_rcLock.right - width;
		m_rcLock.top = Global.MyMenuHei + Global.MyMenuHei / 2;
		m_rcLock.bottom = m_rcLock.top + height;

		bounds.right = m_rcLock.right;
		bounds.left = bounds.right - m_rcLock.width() / 2;
		bounds.top = m_rcLock.top + m_rcLock.height() / 4;
		bounds.bottom = bounds.top + m_rcLock.height() / 2;

		// The stroke width is saved here because the locked state thickens it to m_iFont/10
		// (integer division); it is restored at the end.
		float strokeWidth = paint.getStrokeWidth();
		if (m_bLock == false) {
			paint.setColor(Color.rgb(0, 128, 0));
		} else {
			paint.setColor(Color.RED);
			paint.setStrokeWidth(m_iFont / 10);
		}
		paint.setStyle(Style.STROKE);
		canvas.drawRect(bounds, paint);
		paint.setStyle(Style.FILL);

		canvas.drawLine(bounds.left, bounds.top + bounds.height() / 2,
				bounds.right, bounds.top + bounds.height() / 2, paint);
		canvas.drawLine(bounds.left + bounds.width() / 2, bounds.top,
				bounds.left + bounds.width() / 2, bounds.bottom, paint);

		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		m_x = x;
		m_y = y;

		// The toggle is tested before the lock check, so a locked screen can still be unlocked.
		if (m_x > m_rcLock.left && m_x < m_rcLock.right && m_y > m_rcLock.top
				&& m_y < m_rcLock.bottom) {
			m_bLock = !m_bLock;
			String strTitle = "屏幕可点击！";
			if (m_bLock) {
				strTitle = "锁定屏幕！";
			}
			Toast.makeText(m_content, strTitle, Toast.LENGTH_SHORT).show();
			this.invalidate();
		}
		if (m_bLock)
			return super.onTouchEvent(event);

		// (m_selPan + 2) % 4 alternates 0↔2 or 1↔3. It only applies with a chart, iJu 0 and an
		// active liu chart.
		if (x > m_rect.left && x < m_rect.right && y > m_rect.top
				&& y < m_rect.bottom) {
			if (main.m_panFlag && main.g_data.ming.iJu == 0
					&& main.m_panLiuFlag) {
				main.m_taiYi.m_selPan = (main.m_taiYi.m_selPan + 2) % 4;
				this.invalidate();
			}
		}

		if (y < 0 || y > Global.MyMenuHei) {
			m_menuId = -1;
		} else {
			// With width 1080, x = 500 gives cell 2. A touch at x = 1080 would give 5, which
			// matches no case.
			m_menuId = (int) (x / (m_wid / 5));
		}
		this.invalidate();

		switch (m_menuId) {
		case 0: {
			((Activity) m_content).setContentView(main.layoutMain);
			break;
		}
		case 1: {
			Intent intent = new Intent(m_content, InputDlg.class);
			((Activity) m_content).startActivityForResult(intent, main.Ret_Pai);
			break;
		}
		case 2: {
			if (main.m_panFlag == true) {
				Intent intent = new Intent(m_content, PingYu.class);
				intent.putExtra("mingId", main.GetMingId());
				m_content.startActivity(intent);
			} else {
				Toast.makeText(m_content, "请先排一个正确的太乙盘！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 3: {
			// 案例记录框
			Intent intent = new Intent(m_content, DataRecordDlg.class);
			intent.putExtra("LastId", main.GetLastId());
			((Activity) m_content).startActivityForResult(intent, main.Ret_PaiData);
		}
			break;

		case 4:
			// 菜单
			Intent intent = new Intent(m_content, CusMenuDlg.class);
			((Activity) m_content).startActivityForResult(intent, main.Ret_Cus_Menu_One);
			break;
		}

		// 盘面点击处理
		if (main.m_panFlag && main.m_taiYi != null) {
			// Chart handling also runs for taps that hit the menu strip. When Click_Pan returns 1,
			// the star/gua view is toggled.
			int n = main.m_taiYi.Click_Pan((int) m_x, (int) m_y);
			if (n == 1) {
				main.m_taiYi.Change_Xing_Gua();
				this.invalidate();
			}

			Rect rect = main.m_taiYi.g_rcLiu;
			float ptX = m_x;
			// g_rcLiu and g_rcFast are tested in chart coordinates, which sit below the menu
			// strip, so only y is shifted by MyMenuHei.
			float ptY = m_y - Global.MyMenuHei;
			if (ptX >= rect.left && ptX < rect.right && ptY >= rect.top
					&& ptY < rect.bottom) {
				// 处理流盘事宜
				Click_LiuRect(m_x);
				this.invalidate();
			}

			rect = main.m_taiYi.g_rcFast;
			ptX = m_x;
			ptY = m_y - Global.MyMenuHei;
			if (ptX >= rect.left && ptX < rect.right && ptY >= rect.top
					&& ptY < rect.bottom) {
				// 处理快速盘事宜
				Click_FastRect(m_x);
				this.invalidate();
			}

		}
		return super.onTouchEvent(event);
	}

	/**
	 * The g_rcFast width is split into 20%, 20%, 30% and 30% segments. With left 0 and width 500,
	 * the segments are 100, 100, 150 and 150. A click at 260 passes the first two and lands in
	 * index 2. A click that passes every segment leaves index at 0. Index 0 cycles iJu through 0–4
	 * and reruns, index 1 toggles the view, index 2 adjusts the date by -1 and index 3 by +1.
	 */
	private void Click_FastRect(float clickX) {

		float member[] = new float[4];
		Rect bounds = new Rect();
		float ratio;

		if (true == main.m_taiYi.IsLiuPan()) {
			// 当前处于流盘时，快速盘无效
			return;
		}

		int index = 0;
		member[0] = 0.19999999F;
		member[1] = member[0];
		for (int i = 2; i < 4; i++) {
			member[i] = 0.3F;
		}

		// 定位点击位置
		bounds = main.m_taiYi.g_rcFast;
		float x = bounds.left;
		for (int i = 0; i < member.length; i++) {
			ratio = bounds.width() * member[i];
			if (clickX - x < ratio) {
				index = i % member.length;
				break;
			}
			x += ratio;
		}

		switch (index) {
		case 0: {
			// 太乙积
			main.g_data.ming.iJu++;
			main.g_data.ming.iJu = (byte) (main.g_data.ming.iJu % 5);
			Invoke_Panel();
			break;
		}
		case 1: {
			// 太乙位
			main.m_taiYi.Change_Xing_Gua();
			break;
		}

		case 2:
		case 3: {
			int iFlag = 1;
			if (index % 2 == 0)
				iFlag = -1;
			main.m_taiYi.Adjust_Date(main.g_data.ming, iFlag);
			Invoke_Panel();
			break;
		}
		}
	}

	private void Invoke_Panel() {
		// 注册码校验未通过时使用固定日期
		if (main.m_chkSoft.ChkNumA() == false
				|| main.m_chkSoft.ChkNumB() == false
				|| main.m_chkSoft.ChkNumC() == false) {
			main.g_data.ming.date[0] = 1999;
			main.g_data.ming.date[1] = 9;
			main.g_data.ming.date[2] = 9;
		}

		// Clearing m_panFlag first means a failed Run leaves no chart marked as valid. The error
		// text is then shown and nothing else changes.
		main.m_panFlag = false;
		boolean bOK = main.m_taiYi.Run(main.g_data.ming);

		if (bOK == false) {
			Toast.makeText(m_content, main.m_taiYi.m_errMsg,
					Toast.LENGTH_LONG).show();
			return;
		}

		// 可排出太乙盘
		main.m_panFlag = true;
		main.m_txtShow.setText(main.m_taiYi.GetDecStr());
		main.m_panLiuFlag = false;
		main.m_mark.isOld = 0;
		main.m_mark.id = -1;
		// Each successful recompute overwrites the remark file with this placeholder text.
		WriteRemarkFile("写上你的评语：");
	}

	/**
	 * The file is truncated and written using the platform default charset. On IOException the
	 * method returns false, which the caller ignores.
	 */
	private boolean WriteRemarkFile(String remark) {
		boolean bRet = false;
		String szFile = m_content.getFilesDir().getAbsolutePath();
		szFile = szFile + "/" + Global.PingPath;
		try (FileOutputStream outputStream = new FileOutputStream(szFile)) {
			outputStream.write(remark.getBytes());
			outputStream.flush();
			bRet = true;
		} catch (IOException e) {
		}
		return bRet;
	}

	/**
	 * The g_rcLiu width is split into 14%, 14% and four 18% segments. Index 0 cycles m_liu.iJu
	 * through 0–3 and passes iJu+1 (1–4) to InvokeLiuPan. Index 1 opens LiuPanDlg with m_liu
	 * serialized. Indices 2–5 map to ChangeLiuPan(0–3).
	 */
	private void Click_LiuRect(float clickX) {
		float member[] = new float[6];
		Rect bounds = new Rect();
		float ratio;

		if (false == main.m_taiYi.IsLiuPan()) {
			// 无流盘
			return;
		}

		for (int i = 2; i < 6; i++) {
			member[i] = 0.18F;
		}
		member[0] = 0.13999999F;
		member[1] = member[0];

		// 定位点击位置
		bounds = main.m_taiYi.g_rcLiu;
		int index = 0;
		float x = bounds.left;
		for (int i = 0; i < member.length; i++) {
			ratio = bounds.width() * member[i];
			if (clickX - x < ratio) {
				index = i % member.length;
				break;
			}
			x += ratio;
		}

		// 按点击处理
		switch (index) {
		case 0: {
			// 局号变化
			main.m_liu.iJu++;
			main.m_liu.iJu = (byte) (main.m_liu.iJu % 4);
			double dDate = main.m_taiYi.Get_LiuDate();
			byte iJu = (byte) (main.m_liu.iJu + 1);
			InvokeLiuPan(dDate, iJu);
			break;
		}
		case 1: {
			// 流局对话框
			Intent intent = new Intent(m_content, LiuPanDlg.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("liupan", main.m_liu);
			intent.putExtras(bundle);
			((Activity) m_content).startActivityForResult(intent, main.Ret_LiuPan);
			break;
		}

		case 2:
		case 3:
		case 4:
		case 5: {
			ChangeLiuPan(index - 2);
			break;
		}

		}
	}

	/**
	 * A negative date means no liu date is available. m_panLiuFlag is cleared before the run, so a
	 * failure leaves it false.
	 */
	private void InvokeLiuPan(double dDate, byte iJu) {
		if (dDate < 0)
			return;

		// 注册码校验未通过时不排流盘
		if (main.m_chkSoft.ChkNumA() == false
				|| main.m_chkSoft.ChkNumB() == false
				|| main.m_chkSoft.ChkNumC() == false) {
			return;
		}

		main.m_panLiuFlag = false;
		if (false == main.m_taiYi.Run_LiuNian(dDate, iJu)) {
			Toast.makeText(m_content, main.m_taiYi.m_errMsg, Toast.LENGTH_LONG)
					.show();
			return;
		}
		main.m_panLiuFlag = true;
	}

	/**
	 * Even index steps back and odd steps forward. Indices 0–1 move a whole day and 2–3 move 1/12
	 * day (two hours). pn is 3/86400 of a day, i.e. three seconds. For example, index 2 gives date
	 * − 0.0833 + 0.0000347. The current iJu is kept.
	 */
	private void ChangeLiuPan(int index) {
		double dFlag = 1.0;
		double pn = 3.472222222222222e-05, days = 0.0; // 加上少量偏移，以平衡时间差
		double dDate = main.m_taiYi.Get_LiuDate();

		if (dDate < 0)
			return;
		if (index % 2 == 0)
			dFlag = -1;
		if (index < 2)
			days = 1;
		else
			days = 0.08333333333333333;
		dDate = dDate + dFlag * days + pn;
		byte iJu = (byte) (main.m_liu.iJu + 1);
		InvokeLiuPan(dDate, iJu);
	}

}
