/*
 * Shows six preset light backgrounds as equal-width buttons and previews the chosen one on a
 * sample text view, next to a checkbox for the background image. Both start from the launching
 * intent; OK writes them back into that same intent and returns it with main.Ret_Set_BkColor.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 背景色：从 iBkColor/iBkColorImg 起，选一种浅色及是否画背景图片，确定返回 820，取消不带结果。
 */
public class BkColorDlg extends Activity implements View.OnClickListener
{
	/**
	 * Parallel to BkNames: button i shows BkNames[i] and carries BkColors[i] as its tag.
	 */
	final static int BkColors[] = { Color.WHITE, 0xFFFFF8DC, 0xFFF0FFF0, 0xFFE6F0FF, 0xFFFFF0F5, 0xFFEEEEEE };
	final static String BkNames[] = { "白色", "米黄", "浅绿", "浅蓝", "浅粉", "浅灰" };

	private int m_iColor;
	private TextView TxtShow;
	private CheckBox ChkImg;
	private Button BtoOk, BtoCancel;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bkcolor);

		m_iColor = getIntent().getIntExtra("iBkColor", Global.BkColor_Def);
		TxtShow = (TextView) findViewById(R.id.TxtBkShow);
		TxtShow.setBackgroundColor(m_iColor);
		ChkImg = (CheckBox) findViewById(R.id.ChkBkImg);
		// Any positive iBkColorImg checks the box; OK writes it back as exactly 1 or 0.
		ChkImg.setChecked(getIntent().getIntExtra("iBkColorImg", 0) > 0);
		BtoOk = (Button) findViewById(R.id.BtoBkOk);
		BtoCancel = (Button) findViewById(R.id.BtoBkCancel);
		BtoOk.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);

		// A stored uisize of 5 keeps the layout's own text sizes.
		int iSize = getSharedPreferences(Global.PreName, MODE_PRIVATE).getInt("uisize", 5);
		if (iSize != 5)
		{
			TxtShow.setTextSize(iSize);
			ChkImg.setTextSize(iSize);
			BtoOk.setTextSize(iSize);
			BtoCancel.setTextSize(iSize);
		}
		// 颜色按钮：底色即其颜色
		LinearLayout lay = (LinearLayout) findViewById(R.id.LayBkColor);
		for (int i = 0; i < BkColors.length; i++)
		{
			Button bto = new Button(this);
			bto.setText(BkNames[i]);
			bto.setBackgroundColor(BkColors[i]);
			// onClick treats a non-null tag as a color pick and reads the color back from it.
			bto.setTag(BkColors[i]);
			if (iSize != 5) bto.setTextSize(iSize);
			bto.setOnClickListener(this);
			// Width 0 with weight 1 gives all six buttons equal shares of the row.
			lay.addView(bto, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getTag() != null) // 选色
		{
			m_iColor = (Integer) v.getTag();
			TxtShow.setBackgroundColor(m_iColor);
		}
		if (v == BtoOk)
		{
			// Reusing the launch intent also returns any other extras it carried.
			Intent intent = getIntent();
			intent.putExtra("iBkColor", m_iColor);
			intent.putExtra("iBkColorImg", ChkImg.isChecked() ? 1 : 0);
			setResult(main.Ret_Set_BkColor, intent);
			finish();
		}
		// With no setResult call, the caller receives the default canceled result.
		if (v == BtoCancel) finish();
	}
}
