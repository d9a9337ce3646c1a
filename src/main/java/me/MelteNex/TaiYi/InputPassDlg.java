/*
 * Shows a startup password prompt and returns main.Ret_PassWord_Ok or main.Ret_PassWord_Error to
 * the caller. Cancel always counts as an error.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class InputPassDlg extends Activity implements View.OnClickListener{
    private EditText EdtPass;
    private Button BtoOk;
    private Button BtoCancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.inputpass);
        
        EdtPass = (EditText) findViewById(R.id.EdtPassIn);
        BtoOk = (Button) findViewById(R.id.BtoOkPass);
        BtoCancel = (Button) findViewById(R.id.BtoCancelPass);

        BtoOk.setOnClickListener(this);
        BtoCancel.setOnClickListener(this);

        EdtPass.setText("");
        
        UiSetTextSize();
	}

	@Override
	public void onClick(View v) {
		if(v == BtoCancel)
		{
			setResult(main.Ret_PassWord_Error, getIntent());
			finish();
		}
		if(v == BtoOk)
		{
			SharedPreferences sp = getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
			String inPass = EdtPass.getText().toString().trim();
			// Compares the trimmed input with the saved "chpass" preference, or its default when
			// unset; a mismatch shows a toast. In both cases the dialog then closes.
			if(sp.getString("chpass", "12").compareTo(inPass) ==0 )
			{
				setResult(main.Ret_PassWord_Ok, getIntent());
			}
			else
			{
				Toast.makeText(InputPassDlg.this, "启动密码错误！", Toast.LENGTH_SHORT).show();
				setResult(main.Ret_PassWord_Error, getIntent());
			}
			finish();
		}
	}

	//----------------------------------------------
	private void UiSetTextSize()
	{
		SharedPreferences sp = getSharedPreferences(Global.PreName, Context.MODE_PRIVATE);
		TextView TextViewPassWord = (TextView) findViewById(R.id.TextViewPassWord);

        // As on the input screen, 5 means the layout's own text sizes are kept.
        int iTextSize = sp.getInt("uisize", 5);
        if(iTextSize==5)return;	//不设置就让它自己的

        float size = iTextSize;
        TextViewPassWord.setTextSize(size);
        BtoOk.setTextSize(size);
        EdtPass.setTextSize(size);
        BtoCancel.setTextSize(size);
	}
}
