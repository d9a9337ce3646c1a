/*
 * Dialog that shows the string from the ClickInfo extra in a text view and closes on its button;
 * both views take the saved UI size unless it is 5, the default.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ShowTextDlg extends Activity implements View.OnClickListener {
    // 文本框
    private TextView TxtShow;

    // 按钮
    private Button BtoRet;

    // onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showtext);

        BtoRet = (Button) findViewById(R.id.BtoQrClose);
        TxtShow = (TextView) findViewById(R.id.TxtShowText);

        BtoRet.setOnClickListener(this);

        // With no ClickInfo extra, getStringExtra returns null and the view shows nothing.
        TxtShow.setText(getIntent().getStringExtra("ClickInfo"));

        // 设置文本的字体大小
        UiSetTextSize();
    }

    // OnClick
    @Override
    public void onClick(View v) {
        if (v == BtoRet) {
            finish();
        }
    }

    // 设置文本框字体大小
    private void UiSetTextSize() {
        SharedPreferences sharedPreferences = getSharedPreferences(Global.PreName, MODE_PRIVATE);

        int iSize = sharedPreferences.getInt("uisize", 5);
        if (iSize == 5) {
            return; // 使用默认值、不处理
        }

        BtoRet.setTextSize(iSize);
        TxtShow.setTextSize(iSize);
    }

}
