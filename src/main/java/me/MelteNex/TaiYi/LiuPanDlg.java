/*
 * Edits the date and the calculation kind of the TLiuPan passed as "liupan". Spinners cover month,
 * day, hour, minute and kind; the year spinner covers 1800..2100, and a text box takes any other
 * year. On OK a non-empty text box overrides the year spinner. The values go into the same
 * TLiuPan, which returns in the launching intent with main.Ret_LiuPan. Cancel sets no result.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 流年盘：编辑 "liupan"（TLiuPan）的日期与年计/月计/日计/时计，确定返回 106，取消不带结果。
 */
public class LiuPanDlg extends Activity implements View.OnClickListener
{
	private TLiuPan m_liu;
	private Spinner SpnY, SpnM, SpnD, SpnH, SpnMin, SpnJu;
	private EditText EdtYear;
	private Button BtoOk, BtoCancel;
	/**
	 * 0 unless uisize differs from 5; every spinner adapter made by Spn receives it.
	 */
	private int m_iTextSize = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liupan);
		m_liu = (TLiuPan) getIntent().getSerializableExtra("liupan");

		EdtYear = (EditText) findViewById(R.id.EdtLiuYear);
		BtoOk = (Button) findViewById(R.id.BtoLiuOk);
		BtoCancel = (Button) findViewById(R.id.BtoLiuCancel);
		BtoOk.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);

		int iSize = getSharedPreferences(Global.PreName, MODE_PRIVATE).getInt("uisize", 5);
		if (iSize != 5) // 5 为默认不调整
		{
			m_iTextSize = iSize;
			((TextView) findViewById(R.id.TxtLiuYear)).setTextSize(iSize);
			((TextView) findViewById(R.id.TxtLiuJu)).setTextSize(iSize);
			EdtYear.setTextSize(iSize);
			BtoOk.setTextSize(iSize);
			BtoCancel.setTextSize(iSize);
		}

		// 年表 1800..2100，末行空白表示年份在文本框中
		String y[] = new String[302], m[] = new String[12], d[] = new String[31], h[] = new String[24], mi[] = new String[60];
		for (int i = 0; i < 302; i++)
		{
			// Index i means year 1800 + i, and index 301 is the blank entry.
			y[i] = i < 301 ? (1800 + i) + "年" : "  ";
			if (i < 12) m[i] = (i + 1) + "月";
			if (i < 31) d[i] = (i + 1) + "日";
			if (i < 24) h[i] = i + "时";
			if (i < 60) mi[i] = i + "分";
		}
		int year = m_liu.date[0];
		boolean bIn = year >= 1800 && year <= 2100;
		// A year outside 1800..2100 selects the blank entry and goes into the text box instead.
		SpnY = Spn(R.id.SpnLiuY, y, bIn ? year - 1800 : 301);
		// 公元前显示为负数，无公元0年
		if (!bIn) EdtYear.setText(String.valueOf(year <= 0 ? year - 1 : year));
		// Month and day are 1-based while spinner indexes are 0-based; hour and minute map
		// directly.
		SpnM = Spn(R.id.SpnLiuM, m, m_liu.date[1] - 1);
		SpnD = Spn(R.id.SpnLiuD, d, m_liu.date[2] - 1);
		SpnH = Spn(R.id.SpnLiuH, h, m_liu.date[3]);
		SpnMin = Spn(R.id.SpnLiuMin, mi, m_liu.date[4]);
		// The kind's index in this list is stored as iJu unchanged.
		SpnJu = Spn(R.id.SpnLiuJu, new String[] { "年计", "月计", "日计", "时计" }, m_liu.iJu);
	}

	/**
	 * Binds items to the spinner with this id, applies the shared text size and selects index sel.
	 */
	private Spinner Spn(int id, String[] items, int sel)
	{
		Spinner spn = (Spinner) findViewById(id);
		MySpinnerAdapter adap = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, items);
		adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adap.g_iTextSize = m_iTextSize;
		spn.setAdapter(adap);
		spn.setSelection(sel);
		return spn;
	}

	@Override
	public void onClick(View v)
	{
		// finish does not end this method, so the next check is what stops Cancel from saving.
		if (v == BtoCancel) finish();
		if (v != BtoOk) return;
		// The blank entry gives 1800 + 301 = 2101, which the else branch clamps to 2100 when the
		// text box is empty.
		int year = SpnY.getSelectedItemPosition() + 1800;
		String s = EdtYear.getText().toString().trim();
		if (s.length() > 0) // 文本框优先，同 InputDlg
		{
			try
			{
				year = Integer.parseInt(s);
			} catch (NumberFormatException e)
			{
				year = 0;
			}
			// Unparseable text becomes 0 and is rejected together with values outside -4713..9999.
			if (year < -4713 || year > 9999 || year == 0)
			{
				Toast.makeText(this, "输入年份在公元前4713 到 9999年之间，并且没有公元0年。比如公元前120，就输入 -120 ", Toast.LENGTH_LONG).show();
				return;
			}
			// Converts to the stored count that has a year 0: typed -120 is stored as -119, the
			// reverse of the display rule in onCreate.
			if (year < 0) year++;
		}
		else if (year > 2100) year = 2100;
		m_liu.date[0] = (short) year;
		m_liu.date[1] = (short) (SpnM.getSelectedItemPosition() + 1);
		m_liu.date[2] = (short) (SpnD.getSelectedItemPosition() + 1);
		m_liu.date[3] = (short) SpnH.getSelectedItemPosition();
		m_liu.date[4] = (short) SpnMin.getSelectedItemPosition();
		m_liu.iJu = (byte) SpnJu.getSelectedItemPosition();
		Intent intent = getIntent();
		intent.putExtra("liupan", m_liu);
		setResult(main.Ret_LiuPan, intent);
		finish();
	}
}
