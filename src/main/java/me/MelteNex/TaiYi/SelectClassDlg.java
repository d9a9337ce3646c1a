/*
 * Shows the class names returned by main.g_record.GetClassList. Tapping one copies it into the
 * edit box, where the user can also type a new name. OK trims the text, refuses an empty result
 * with a toast, and otherwise returns it under "Select_Class_Name" with result code
 * main.Ret_Select_Class. Cancel finishes without setting a result, so the caller gets
 * Activity.RESULT_CANCELED.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 保存命局前选择分类：点已有分类或输入新分类，确定返回 Ret_Select_Class 和 "Select_Class_Name"。
 */
public class SelectClassDlg extends Activity implements View.OnClickListener {
	private EditText EdtClass;
	private Button BtoOk, BtoCancel;
	private ListView LstClass;
	/**
	 * Kept as a field so that the item listener can map a tapped position back to its name.
	 */
	private String[] m_class;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectclass);
		EdtClass = (EditText) findViewById(R.id.EdtClass);
		BtoOk = (Button) findViewById(R.id.BtoClassOk);
		BtoCancel = (Button) findViewById(R.id.BtoClassCancel);
		LstClass = (ListView) findViewById(R.id.LstClass);
		BtoOk.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);

		// 库中已有的分类
		m_class = main.g_record.GetClassList().toArray(new String[0]);
		// MySpinnerAdapter is used so that the list rows can follow the UI font size set further
		// down.
		MySpinnerAdapter adp = new MySpinnerAdapter(this, android.R.layout.simple_list_item_1, m_class);
		LstClass.setAdapter(adp);
		LstClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EdtClass.setText(m_class[position]);
			}
		});

		// 字体大小，5 为默认
		int iSize = getSharedPreferences(Global.PreName, MODE_PRIVATE).getInt("uisize", 5);
		// A stored size of 5 keeps all layout sizes, including the list rows, because
		// adp.g_iTextSize stays 0.
		if (iSize == 5) return;
		adp.g_iTextSize = iSize;
		((TextView) findViewById(R.id.TxtClassHint)).setTextSize(iSize);
		EdtClass.setTextSize(iSize);
		BtoOk.setTextSize(iSize);
		BtoCancel.setTextSize(iSize);
	}

	@Override
	public void onClick(View v) {
		if (v == BtoCancel) {
			finish();
			return;
		}
		// Because of the trim, input made only of spaces counts as empty, and " A " is returned as
		// "A".
		String str = EdtClass.getText().toString().trim();
		if (str.length() == 0) {
			Toast.makeText(this, "分类名不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("Select_Class_Name", str);
		setResult(main.Ret_Select_Class, intent);
		finish();
	}
}
