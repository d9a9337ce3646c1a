/*
 * Dialog that shows the text passed in the ClickInfo extra, lets the user pick a section from a
 * spinner, and copies the shown text to the clipboard. The spinner starts at the decSel extra. On
 * close, the position travels back as decSel with result main.Ret_AutoDec, so the caller can
 * reopen on the same entry. ShowDecText is the one place that maps the selection to the text
 * shown.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class ShowDecDlg extends Activity implements View.OnClickListener {
    /**
     * Text from the ClickInfo extra; it is shown only for spinner position 0.
     */
    private String m_str;

    // 按钮
    private Button BtoShow;
    private Button BtoClose;
    private Button BtoCopy;

    // 预测选择
    private Spinner SpnYuCe;

    // 预测选择 结果文本框
    private TextView TxtShowDec;

    // onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showdec);

        m_str = getIntent().getStringExtra("ClickInfo");
        int decSel = getIntent().getIntExtra("decSel", 0);

        SpnYuCe = (Spinner) findViewById(R.id.SpnYuCe);

        BtoShow = (Button) findViewById(R.id.BtoShowDec);
        BtoClose = (Button) findViewById(R.id.BtoCloseDec);
        BtoCopy = (Button) findViewById(R.id.BtoCopyDecText);

        TxtShowDec = (TextView) findViewById(R.id.TxtShowDec);

        BtoShow.setOnClickListener(this);
        BtoClose.setOnClickListener(this);
        BtoCopy.setOnClickListener(this);

        ArrayAdapter<String> adYuCe = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);
        adYuCe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adYuCe.add("星盘简况");
        adYuCe.add("命主分析：");
        adYuCe.add("入宫分析：");
        adYuCe.add("主星飞宫：");
        adYuCe.add("相位关系：");
        SpnYuCe.setAdapter(adYuCe);

        // Set before the listener is attached; ShowDecText is called directly below so the first
        // text appears without waiting for a selection event.
        SpnYuCe.setSelection(decSel);

        // 设置文本的字体大小
        UiSetTextSize();

        ShowDecText();

        SpnYuCe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // AdapterView.INVALID_POSITION is -1, so this guard skips that case; every real
                // change redraws the text from the current position.
                if (position >= 0) {
                    ShowDecText();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // OnClick
    @Override
    public void onClick(View v) {
        if (v == BtoClose) {
            // Reuses the launching intent, so its other extras go back unchanged along with the
            // updated decSel.
            Intent intent = getIntent();
            intent.putExtra("decSel", SpnYuCe.getSelectedItemPosition());
            setResult(main.Ret_AutoDec, intent);
            finish();
        }
        if (v == BtoShow) {
            ShowDecText();
        }
        if (v == BtoCopy) {
            // Copies whatever the text view shows, which is empty when a position other than 0 is
            // selected.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(TxtShowDec.getText().toString());
            Toast.makeText(ShowDecDlg.this, "复制完成！", Toast.LENGTH_LONG).show();
        }
    }

    // 显示预测文本
    private void ShowDecText() {
        String str = null;
        // Only position 0 has text; every other position falls to default, leaving str null, which
        // clears the view.
        switch (SpnYuCe.getSelectedItemPosition()) {
            case 0: // 星盘简况
                str = m_str;
                break;
            default:
                break;
        }
        TxtShowDec.setText(str);
    }

    // 设置文本框字体大小
    private void UiSetTextSize() {
        SharedPreferences sharedPreferences = getSharedPreferences(Global.PreName, MODE_PRIVATE);

        int iSize = sharedPreferences.getInt("uisize", 5);
        if (iSize == 5) {
            return; // 使用默认值、不处理
        }

        BtoShow.setTextSize(iSize);
        BtoClose.setTextSize(iSize);
        BtoCopy.setTextSize(iSize);
        TxtShowDec.setTextSize(iSize);
    }
}
