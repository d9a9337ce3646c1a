package me.MelteNex.TaiYi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * Screen with only a close button; the layout supplies the rest.
 */
public class ShowQrCodeDlg extends Activity implements android.view.View.OnClickListener {
    private Button BtoClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showqrcode);

        BtoClose = (android.widget.Button) findViewById(R.id.BtoQrClose);
        BtoClose.setOnClickListener(this);

        // 设置文本的字体大小
        UiSetTextSize();
    }

    @Override
    public void onClick(android.view.View v) {
        if (v == BtoClose) {
            finish();
        }
    }

    // 设置文本框字体大小
    private void UiSetTextSize() {
        android.content.SharedPreferences sharedPreferences = getSharedPreferences(Global.PreName, MODE_PRIVATE);

        int iSize = sharedPreferences.getInt("uisize", 5);
        // 5 is the stored "默认" value, so layout sizes are left unchanged.
        if (iSize == 5) {
            return; // 使用默认值、不处理
        }

        BtoClose.setTextSize(iSize);
    }

}
