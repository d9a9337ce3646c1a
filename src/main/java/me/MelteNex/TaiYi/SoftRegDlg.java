/*
 * Runs the software registration screen. onCreate reads the boolean "reg" extra into m_bFlag. When
 * it is set, both fields show the registered text; otherwise the serial field is filled from
 * main.m_chkSoft.Fsoftsn. onCreate then loads help text from a raw resource, applies the saved
 * text size and checks storage permission. The OK button validates the entered code against
 * main.m_chkSoft and returns result 104 with an updated "reg" extra. Granting the storage
 * permission instead returns main.Ret_ExitApp so the caller can close the app.
 */
package me.MelteNex.TaiYi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.InputStream;

public class SoftRegDlg extends Activity implements View.OnClickListener {
	private Button BtoOk, BtoClose, BtoCopy, BtoPaste;
	private EditText EdtSer, EdtReg;
	private TextView TxtSoftReg;
	private boolean m_bFlag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.softreg);
		setTitle("星垣太乙神数 1.3.11");
		Intent intent=getIntent();
		// m_bFlag is the registered state: false when the extra is absent, and set to true in
		// onClick once a code passes all checks.
		m_bFlag=intent.getBooleanExtra("reg",false);  

		BtoOk = (Button) findViewById(R.id.BtoRegOk);
		BtoClose = (Button) findViewById(R.id.BtoRegClose);
		EdtSer = (EditText) findViewById(R.id.EdtSerNum);
		EdtReg = (EditText) findViewById(R.id.EdtRegNum);
		BtoCopy = (Button) findViewById(R.id.BtoSerCopy);
		BtoPaste = (Button) findViewById(R.id.BtoRegPaste);

		BtoOk.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
		BtoCopy.setOnClickListener(this);
		BtoPaste.setOnClickListener(this);

		if (m_bFlag){
			EdtSer.setText("已注册");
			EdtReg.setText("已注册");
		}else{
			EdtSer.setText(main.m_chkSoft.Fsoftsn);
			EdtReg.setText("");
		}

		TxtSoftReg = (TextView) this.findViewById(R.id.TxtSoftReg);
		ShowText(R.raw.softreg, TxtSoftReg);

		UiSetTextSize();

		// This runs after the serial field is filled, so a missing permission replaces the serial
		// number with the prompt text.
		if (!CheckPhonePremssion()){
			EdtSer.setText("请打开需要的权限！");
		}
	}

	// 读取原始资源文本并显示，缓冲区多留 10 个零字节
	private void ShowText(int id,TextView TxtText){
		try (InputStream is = this.getResources().openRawResource(id)) {
			// available() sizes the buffer from the stream's estimate; a single read() then fills
			// it.
			int len = is.available() + 10;
			byte[] buffer1 = new byte[len];
			while (--len>=0)buffer1[len]=0;
			is.read(buffer1);
			TxtText.setText(new String(buffer1).replace("\r", ""));
		}catch(Exception e){
			TxtText.setText("文件丢失，无法读取！");
		}
	}

	@Override
	public void onClick(View v) {
		// The branches are separate ifs, not else-ifs, but v can match only one button, so exactly
		// one branch acts per click.
		if (v == BtoClose) {
			setResult(RESULT_CANCELED);
			finish();
		}

		if (v == BtoCopy){
			ClipboardManager myClipboard;
			myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			myClipboard.setText(EdtSer.getText().toString());
			Toast.makeText(this,"系列号复制完成！",Toast.LENGTH_LONG).show();
		}

		if (v == BtoPaste){
			ClipboardManager myClipboard;
			myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			// An empty clipboard returns null here and leaves the registration field unchanged;
			// otherwise the pasted text is trimmed first.
			if (myClipboard.getText() != null){
				EdtReg.setText(myClipboard.getText().toString().trim());
			}
		}

		if (v == BtoOk) {
			// When the app is already registered, OK behaves like Close and skips validation.
			if (m_bFlag){
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
			String Sreg = EdtReg.getText().toString().trim();
			boolean bOk=true;
			// Only a trimmed input of exactly 15 characters, all '0' to '9', reaches the checks.
			// For example, "12345678901234a" fails the digit test, and a 14-digit string shows the
			// "enter number" toast.
			if (Sreg.length() == 15) {
				for (int i = 0; i < 15; i++) {
					if (Sreg.charAt(i)<'0' || Sreg.charAt(i)>'9'){
						bOk=false;
						break;
					}
				}
				if (bOk){
					// Fregcode is assigned before the three checks run and stays assigned even if
					// they fail.
					main.m_chkSoft.Fregcode = Sreg;
					if (main.m_chkSoft.ChkNumA()&&main.m_chkSoft.ChkNumB()&&main.m_chkSoft.ChkNumC()){
						main.m_chkSoft.WriteRegCode(Sreg);
						m_bFlag=true;
						Toast.makeText(this,"注册成功！",Toast.LENGTH_LONG).show();
					}
					// Result 104 is returned whether or not the checks passed; the caller tells
					// success from failure by the "reg" extra.
					Intent intent=getIntent(); 
					intent.putExtra("reg", m_bFlag); 
					setResult(104, intent);
					finish();
				}else{
					Toast.makeText(this,"请输入数字。",Toast.LENGTH_LONG).show();
				}				
			}else{				
				Toast.makeText(this,"请输入注册号。",Toast.LENGTH_LONG).show();
			}
		}
	}


	private void UiSetTextSize(){
		// The stored value is passed straight to setTextSize, which uses sp units. For example, a
		// stored 7 gives 7sp text on every listed label, field and button.
		int iSize = getSharedPreferences(Global.PreName, MODE_PRIVATE).getInt("uisize", 5); // 5 为标准大小，不调整
		if (iSize==5) return;
		TextView TxtXiLieHao = (TextView) findViewById(R.id.TextViewXiLieHao);
		TextView TxtZhuCeHao = (TextView) findViewById(R.id.TextViewZhuCeHao);

		TxtXiLieHao.setTextSize(iSize);
		TxtZhuCeHao.setTextSize(iSize);
		TxtSoftReg.setTextSize(iSize);
		BtoOk.setTextSize(iSize);
		BtoClose.setTextSize(iSize);
		EdtSer.setTextSize(iSize);
		EdtReg.setTextSize(iSize);
		BtoCopy.setTextSize(iSize);
		BtoPaste.setTextSize(iSize);
	}

	/**
	 * Returns false immediately when the permission is missing; the outcome of the request arrives
	 * later, in onRequestPermissionsResult with code 1314.
	 */
	private boolean CheckPhonePremssion() {
		boolean bOk=true;
		int writeExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (writeExternalPermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1314);
			bOk= false;
		}
		return bOk;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode==1314) {
			// An empty grantResults array, as when the request is interrupted, counts as denied.
			boolean bOk=grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			if (!bOk){
				Toast.makeText(this,"没有开启存储权限，将影响软件注册！",Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this,"已经开启存储权限，请重启软件！",Toast.LENGTH_LONG).show();
				setResult(main.Ret_ExitApp, getIntent());
				finish();
			}
		}
	}
}
