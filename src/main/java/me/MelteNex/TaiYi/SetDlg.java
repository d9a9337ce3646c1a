/*
 * Settings screen that loads saved preferences into spinners, check boxes and edit fields, and
 * writes them back when the confirm button is pressed. onCreate fills every spinner adapter before
 * it selects positions from the stored values, because a selection needs the items to be present.
 * The background colour pair sits in two fields, is handed to BkColorDlg, is replaced from its
 * result, and is saved with everything else only on confirm. Confirm checks the navigation bar
 * height and the JiNian number, copies the height and colours into Global's static fields,
 * commits, and returns main.Ret_SoftSet to the caller.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class SetDlg extends Activity implements View.OnClickListener {
    // 明宫
    private Spinner SpnMing;
    // 日期显示
    private Spinner SpnDate;

    private CheckBox ChkZiShi;
    private CheckBox ChkShiJing;

    // 背景色选择按钮
    private Button BtoColor;
    /**
     * Background colour and its image flag. They are loaded in onCreate, replaced by the
     * BkColorDlg result, and written to preferences only when confirm succeeds, so cancel discards
     * any colour picked.
     */
    private int m_iColor;
    private int m_iColorImg;

    // 确认、取消 按钮
    private Button BtoSet;
    private Button BtoCancel;

    // 星盘、UI字体大小
    private Spinner SpnFontSize;
    private Spinner SpnUiFontSize;

    // 导航栏高度
    private EditText EdtMenuHei;

    // 导航栏高度 文本框
    private TextView TxtMenuHei;

    // 太乙积年
    private EditText EdtJiNian;

    // onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.set);

        SpnMing = (Spinner) findViewById(R.id.SpnMingGong);

        SpnDate = (Spinner) findViewById(R.id.SpnDate);

        BtoSet = (Button) findViewById(R.id.BtoSet);
        BtoCancel = (Button) findViewById(R.id.BtoCancel);
        BtoSet.setOnClickListener(this);
        BtoCancel.setOnClickListener(this);

        BtoColor = (Button) findViewById(R.id.BtoBkColor);
        BtoColor.setOnClickListener(this);

        EdtJiNian = (EditText) findViewById(R.id.EdtJiNian);

        // Two entries, so the stored iMingJu index is 0 for the day option or 1 for the hour
        // option.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("　以日局算　");
        adapter.add("　以时局算　");
        SpnMing.setAdapter(adapter);

        // Three entries; iDate stores position 0, 1 or 2.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter2.add("使用北京时间");
        adapter2.add("使用真太阳时");
        adapter2.add("使用地方时");
        SpnDate.setAdapter(adapter2);

        ChkZiShi = (CheckBox) findViewById(R.id.ChkZiShiSet);

        ChkShiJing = (CheckBox) findViewById(R.id.ChkShiJing);

        SpnFontSize = (Spinner) findViewById(R.id.SpnFontSize);
        ArrayAdapter<CharSequence> adFont = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_item);
        adFont.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Positions 0 to 144 stand for sizes 6 to 150, so size = position + 6; the -6 on load and
        // +6 on save depend on this offset.
        for (int i = 6; i <= 150; i++) {
            adFont.add(String.format("%d号", i));
        }
        SpnFontSize.setAdapter(adFont);

        SpnUiFontSize = (Spinner) findViewById(R.id.SpnUiFontSize);
        ArrayAdapter<CharSequence> adUiFont = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_item);
        adUiFont.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Position 0 is the default entry, so sizes 6 to 150 sit at positions 1 to 145 and the
        // stored value is position + 5; a stored 5 therefore means default.
        adUiFont.add("默认");
        for (int i = 6; i <= 150; i++) {
            adUiFont.add(String.format("%d号", i));
        }
        SpnUiFontSize.setAdapter(adUiFont);

        SharedPreferences sharedPreferences = getSharedPreferences(Global.PreName, MODE_PRIVATE);
        // A stored font size of 12 selects position 6; a stored uisize of 5 selects position 0,
        // the default entry.
        SpnFontSize.setSelection(sharedPreferences.getInt("fontsize", Global.G_DefFontSize) - 6);
        // UI字号(缺省5号字)
        SpnUiFontSize.setSelection(sharedPreferences.getInt("uisize", 5) - 5);

        // Saved indices are used directly as positions, matching how onClick stores
        // getSelectedItemPosition().
        SpnMing.setSelection(sharedPreferences.getInt("iMingJu", 0));
        SpnDate.setSelection(sharedPreferences.getInt("iDate", 0));

        EdtJiNian.setText(String.format("%d", sharedPreferences.getInt("iJiNian", Global.JI_NIAN_DEF)));

        ChkZiShi.setChecked(sharedPreferences.getBoolean("bZiShi", false));

        ChkShiJing.setChecked(sharedPreferences.getBoolean("bShiJing", true));

        // 导航栏高度
        EdtMenuHei = (EditText) findViewById(R.id.EdtMenuHei);
        TxtMenuHei = (TextView) findViewById(R.id.TextViewMenuHei);

        EdtMenuHei.setText(String.format("%d",
                sharedPreferences.getInt("menuHei", Global.G_DefMenuHei)));

        // Seeds the colour fields from the saved values, so BkColorDlg opens showing the current
        // choice.
        m_iColor = sharedPreferences.getInt("iBkColor", Global.BkColor_Def);
        m_iColorImg = sharedPreferences.getInt("iBkColorImg", 0);

        // Runs last because it resizes views fetched above; it reads the saved uisize, so a newly
        // chosen UI size shows only the next time this screen opens.
        UiSetTextSize();
    }

    // onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches on resultCode, not requestCode, so BkColorDlg must finish with
        // main.Ret_Set_BkColor; if an extra is missing, the colour falls back to
        // Global.BkColor_Def and the image flag to 1.
        if (resultCode == main.Ret_Set_BkColor) {
            m_iColor = data.getIntExtra("iBkColor", Global.BkColor_Def);
            m_iColorImg = data.getIntExtra("iBkColorImg", 1);
        }
    }

    // onClick
    @Override
    public void onClick(View v) {
        // Cancel closes without touching preferences or Global, so edits here and any colour
        // picked in BkColorDlg are dropped.
        if (v == BtoCancel) {
            finish();
        }
        if (v == BtoColor) {
            // Passes the current colour pair so the picker can show it; the answer comes back in
            // onActivityResult.
            Intent intent = new Intent(this, BkColorDlg.class);
            intent.putExtra("iBkColor", m_iColor);
            intent.putExtra("iBkColorImg", m_iColorImg);
            startActivityForResult(intent, main.Ret_Set_BkColor);
        }
        if (v == BtoSet) {
            // Values are only staged in the editor until commit below, so each early return on bad
            // input leaves the saved settings as they were and keeps the dialog open.
            SharedPreferences sharedPreferences = getSharedPreferences(Global.PreName, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit(); // 获取编辑器
            // 星盘字体大小
            editor.putInt("fontsize", SpnFontSize.getSelectedItemPosition() + 6);
            // UI字号大小
            editor.putInt("uisize", SpnUiFontSize.getSelectedItemPosition() + 5);
            editor.putInt("iMingJu", SpnMing.getSelectedItemPosition());
            editor.putInt("iDate", SpnDate.getSelectedItemPosition());
            editor.putBoolean("bZiShi", ChkZiShi.isChecked());
            editor.putBoolean("bShiJing", ChkShiJing.isChecked());

            // Empty input gets the same range warning as a number outside the range.
            String stemp = EdtMenuHei.getText().toString().trim();
            if (stemp.length() < 1) {
                Toast.makeText(SetDlg.this, "导航栏高度，数字在 30-400之间！！", Toast.LENGTH_LONG).show();
                return;
            }
            // Non-numeric or overflowing text counts as 0, so the range warning below shows.
            int iMenuHei = Global.StrToIntDef(stemp, 0);
            // Accepts 30 through 400 inclusive; 29 and 401 are both rejected.
            if (iMenuHei < 30 || iMenuHei > 400) {
                Toast.makeText(SetDlg.this, "导航栏高度，数字在 30-400之间！！", Toast.LENGTH_LONG).show();
                return;
            }
            // 保存
            editor.putInt("menuHei", iMenuHei);

            stemp = EdtJiNian.getText().toString().trim();
            if (stemp.length() < 1) {
                Toast.makeText(SetDlg.this, "必须输入太乙积年数字！", Toast.LENGTH_LONG).show();
                return;
            }
            // Same as above: text that does not parse counts as 0.
            int iTmp = Global.StrToIntDef(stemp, 0);
            // Zero and negative numbers are refused, so 1 is the smallest value accepted.
            if (iTmp <= 0) {
                Toast.makeText(SetDlg.this, "太乙积年必须大于0！", Toast.LENGTH_LONG).show();
                return;
            }

            editor.putInt("iJiNian", iTmp);

            editor.putInt("iBkColor", m_iColor);
            editor.putInt("iBkColorImg", m_iColorImg);

            // Global's static copies change only after both checks pass, so code that reads them
            // sees the new height and colour without rereading preferences.
            Global.MyMenuHei = iMenuHei;
            // 背景色
            Global.BkColor = m_iColor;
            Global.BkColor_Img = m_iColorImg;

            // commit writes synchronously before setResult tells the caller that settings changed
            // and it should reload them.
            editor.commit(); // 提交
            // 返回
            setResult(main.Ret_SoftSet);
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

        TextView textView = (TextView) findViewById(R.id.TextViewPanFont);
        textView.setTextSize(iSize);

        textView = (TextView) findViewById(R.id.TextViewUiFont);
        textView.setTextSize(iSize);

        textView = (TextView) findViewById(R.id.TextMingGong);
        textView.setTextSize(iSize);

        textView = (TextView) findViewById(R.id.TextViewDate);
        textView.setTextSize(iSize);

        textView = (TextView) findViewById(R.id.TextViewJiNian);
        textView.setTextSize(iSize);
        EdtJiNian.setTextSize(iSize);

        BtoSet.setTextSize(iSize);
        BtoCancel.setTextSize(iSize);
        BtoColor.setTextSize(iSize);

        EdtMenuHei.setTextSize(iSize);
        TxtMenuHei.setTextSize(iSize);

        ChkZiShi.setTextSize(iSize);
    }

}
