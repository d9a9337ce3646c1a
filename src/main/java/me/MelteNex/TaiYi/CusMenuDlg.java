/*
 * Lists seven fixed entries and, on a tap, finishes with a result code made from
 * main.Ret_Cus_Menu_One plus the entry number.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 菜单：列出七项，点击第n项返回 20000+n（main 转为 MyOptionsMenu(n)）；返回键不带结果。
 */
public class CusMenuDlg extends Activity implements AdapterView.OnItemClickListener
{
	final static String MenuName[] = { "设置", "保存命局", "流年盘", "当前文档窗口", "注册", "帮助", "退出" };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cusmenu);

		MySpinnerAdapter adap = new MySpinnerAdapter(this, android.R.layout.simple_list_item_1, MenuName);
		// 字号跟随 uisize，5 为默认不调整
		int iSize = getSharedPreferences(Global.PreName, MODE_PRIVATE).getInt("uisize", 5);
		if (iSize != 5) adap.g_iTextSize = iSize;
		ListView lst = (ListView) findViewById(R.id.LstMenu);
		lst.setAdapter(adap);
		lst.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position is 0-based, so "设置" returns Ret_Cus_Menu_One + 1 and "退出" returns
		// Ret_Cus_Menu_One + 7.
		setResult(main.Ret_Cus_Menu_One + position + 1);
		finish();
	}
}
