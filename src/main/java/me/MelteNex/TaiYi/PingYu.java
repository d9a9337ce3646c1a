/*
 * An editor that loads a text file from the app files directory and, on save, writes it back as
 * UTF-8. When the launching intent carries a positive "mingId", the same text also goes to
 * main.g_record.UpdateRemark. Both buttons end the activity, except when the write fails: then a
 * toast is shown and the editor stays open.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 评语：编辑 files/PingYu.txt，"mingId" 为已存命局时同时改库中的评语。
 */
public class PingYu extends Activity implements View.OnClickListener {
	private EditText EdtPingYu;
	private Button BtoSave, BtoClose;
	private File m_file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingyu);
		EdtPingYu = (EditText) findViewById(R.id.EdtPingYu);
		BtoSave = (Button) findViewById(R.id.BtoPingSave);
		BtoClose = (Button) findViewById(R.id.BtoPingClose);
		BtoSave.setOnClickListener(this);
		BtoClose.setOnClickListener(this);

		// Any read error, including a missing file, is swallowed, so the editor simply starts
		// empty.
		m_file = new File(getFilesDir(), Global.PingPath);
		try {
			FileInputStream in = new FileInputStream(m_file);
			byte[] b = new byte[(int) m_file.length()];
			in.read(b);
			in.close();
			EdtPingYu.setText(new String(b, "UTF-8"));
		} catch (Exception e) {
		}

		// 字体大小，5 为默认
		int iSize = getSharedPreferences(Global.PreName, MODE_PRIVATE).getInt("uisize", 5);
		// Returning here leaves every widget at its layout size.
		if (iSize == 5) return;
		EdtPingYu.setTextSize(iSize);
		BtoSave.setTextSize(iSize);
		BtoClose.setTextSize(iSize);
	}

	@Override
	public void onClick(View v) {
		if (v == BtoSave) {
			String str = EdtPingYu.getText().toString();
			try {
				FileOutputStream out = new FileOutputStream(m_file);
				out.write(str.getBytes("UTF-8"));
				out.close();
			} catch (Exception e) {
				Toast.makeText(this, "评语保存失败！", Toast.LENGTH_SHORT).show();
				return;
			}
			// The default -1, or any id of 0 or less, updates only the file and not the record.
			int id = getIntent().getIntExtra("mingId", -1);
			if (id > 0) main.g_record.UpdateRemark(id, str); // 已存命局
			Toast.makeText(this, "评语已保存！", Toast.LENGTH_SHORT).show();
		}
		// Reached both by Close and by a successful save.
		finish();
	}
}
