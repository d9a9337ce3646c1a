/*
 * Shows an input box whose title, hint and starting text come from the launching intent. On OK it
 * hands the trimmed text back to the caller under InputBox_Return. The result code is whatever the
 * caller passed as InputBox_ReturnCode. The user's text size preference from the shared settings
 * overrides the layout sizes.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class InputBoxDlg extends Activity implements View.OnClickListener{

	private TextView TxtHint;
	private EditText EdtIn;
	private Button BtoOk;
	private Button BtoCancel;
	private int m_iTextSize;
	private int m_iRetCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		String Str1;
		this.setContentView(R.layout.inputbox);
		this.TxtHint = (TextView)this.findViewById(R.id.TextView_BoxHint);
		this.EdtIn = (EditText)this.findViewById(R.id.Edt_BoxInput);
		
		this.BtoOk = (Button)this.findViewById(R.id.Bto_BoxOk);
		this.BtoOk.setOnClickListener(this);
		this.BtoCancel = (Button)this.findViewById(R.id.Bto_BoxCancel);
		this.BtoCancel.setOnClickListener(this);
		
		UiSetTextSize();
		
		// All three string extras are dereferenced, so the caller must pass each one, using an
		// empty string to keep the layout's default.
		Intent intent = this.getIntent();
		
		//设置标题
		Str1 = intent.getStringExtra("InputBox_Title");
		if(Str1.length() > 0)
			this.setTitle(Str1);
		
		//设置提示
		Str1 = intent.getStringExtra("InputBox_Hint");
		if(Str1.length() > 0)
			TxtHint.setText(Str1);
		
		//设置缺省值
		Str1 = intent.getStringExtra("InputBox_Value");
		if(Str1.length() > 0)
			EdtIn.setText(Str1);
		
		// Defaults to 0, which equals RESULT_CANCELED, so without this extra an OK result looks
		// like a cancel to the caller.
		m_iRetCode = intent.getIntExtra("InputBox_ReturnCode", 0);
	}

	public void onClick(View v) {
		// Cancel finishes without setResult, so the caller receives RESULT_CANCELED and no
		// InputBox_Return extra.
		if(v == BtoCancel){
			this.finish();
		}
		
		if(v == BtoOk){
			// Reuses the launching intent, so the caller's extras come back along with the reply.
			Intent iMenu = this.getIntent();
			String Str1 = this.EdtIn.getText().toString().trim();
			iMenu.putExtra("InputBox_Return", Str1 == null ? "" : Str1);
			this.setResult(this.m_iRetCode, iMenu);
			this.finish();
		}
	}
	
	
	//=====================================================
	//													UI界面控制
	private void UiSetTextSize(){
		
		SharedPreferences config = this.getSharedPreferences(Global.PreName, MODE_PRIVATE);
		m_iTextSize = 0;
		// 5 is the stored default and means keep the layout's sizes; any other value is applied to
		// all four widgets in scaled pixels.
		int size = config.getInt("uisize", 5);
		if(size == 5) return;
		m_iTextSize = size;
		
		TxtHint.setTextSize(m_iTextSize);
		this.EdtIn.setTextSize(m_iTextSize);
		this.BtoOk.setTextSize(m_iTextSize);
		this.BtoCancel.setTextSize(m_iTextSize);
	}
}
