/*
 * Dialog showing the showqrcode layout with one close button, whose text size follows the saved UI
 * size unless it is the default value 5.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ShowQrCodeDlg extends Activity implements View.OnClickListener {
    private Button BtoClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showqrcode);

        BtoClose = (Button) findViewById(R.id.BtoQrClose);
        BtoClose.setOnClickListener(this);

        // 设置文本的字体大小
        UiSetTextSize();
    }

    @Override
    public void onClick(View v) {
        if (v == BtoClose) {
            finish();
        }
    }

    // 设置文本框字体大小
    private void UiSetTextSize() {
        SharedPreferences sharedPreferences = getSharedPreferences(Global.PreName, MODE_PRIVATE);

        // 5 marks the default entry of the settings spinner, so nothing is resized.
        int iSize = sharedPreferences.getInt("uisize", 5);
        if (iSize == 5) {
            return; // 使用默认值、不处理
        }

        BtoClose.setTextSize(iSize);
    }

}
