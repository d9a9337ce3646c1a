/*
 * Help screen that loads the raw help resource into a text view and offers three actions: open a
 * web page in a browser, open ShowQrCodeDlg, or close. The share button is hidden at creation.
 * ShareApkFile builds an APK share intent, using a FileProvider content Uri on Android 7.0 and
 * later or a plain file Uri before that. Text sizes follow the saved UI size, as in the other
 * dialogs.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;

public class SoftHelpDlg extends Activity implements View.OnClickListener {
    // 关闭对话框
    private Button BtoClose;
    private TextView TxtHelp;

    private Button BtoShare;
    private Button BtoCode;
    private Button BtoHome;

    // onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.softhelp);

        BtoClose = (Button) findViewById(R.id.BtoHelpOk);
        TxtHelp = (TextView) findViewById(R.id.TxtHelp);
        BtoClose.setOnClickListener(this);

        BtoShare = (Button) findViewById(R.id.BtoShare);
        // Hidden, so onClick has no branch for it, though it still receives the UI text size
        // below.
        BtoShare.setVisibility(View.GONE);
        BtoCode = (Button) findViewById(R.id.BtoQrCode);
        BtoCode.setOnClickListener(this);

        BtoHome = (Button) findViewById(R.id.BtoHome);
        BtoHome.setOnClickListener(this);

        ShowText(R.raw.help, TxtHelp);

        // 设置文本的字体大小
        UiSetTextSize();
    }

    // onClick
    @Override
    public void onClick(View v) {
        if (v == BtoHome) {
            Intent intent = new Intent();
            // Implicit ACTION_VIEW intent; the system picks an app that handles the address.
            intent.setData(Uri.parse("http://www.softhome.example/DownAnd/And.html"));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent); //启动浏览器
        }

        if (v == BtoCode) {
            startActivity(new Intent(SoftHelpDlg.this, ShowQrCodeDlg.class));
        }

        if (v == BtoClose) {
            finish();
        }
    }


    // 分享安装文件包
    private boolean ShareApkFile(String packageName) {
        PackageManager pm = this.getPackageManager();
        boolean success = false;
        try {
            // sourceDir is the installed APK path; a NameNotFoundException for the package skips
            // everything and returns false.
            ApplicationInfo ai = pm.getPackageInfo(packageName, 0).applicationInfo;
            File srcFile = new File(ai.sourceDir);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 大于等于7.0
                //临时赋予读取Uri的权限
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //通过FileProvider创建一个content类型的Uri
                Uri contentUri = null;
                try {
                    // The authority is packageName + ".fileProvider" and must match a provider
                    // declared for the app; if getUriForFile throws IllegalArgumentException, the
                    // share goes out with no stream attached.
                    contentUri = FileProvider.getUriForFile(SoftHelpDlg.this, packageName + ".fileProvider", srcFile);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(srcFile));
            }

            intent.setType("application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "Share to..."));
            // true means the chooser was started, not that anything was shared.
            success = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return success;
    }

    // 读取文本文件显示在文本框
    private void ShowText(int uFile, TextView ctlText) {
        // try-with-resources closes the stream; any exception, including a missing resource, shows
        // the fixed message instead.
        try (InputStream is = this.getResources().openRawResource(uFile)) {
            // available() sizes the buffer for a single read call, and the buffer gets 10 spare
            // bytes.
            int iLen = is.available();
            byte[] buffer = new byte[iLen + 10];
            for (int i = buffer.length; --i >= 0; ) {
                buffer[i] = 0;
            }
            is.read(buffer);

            // Decodes with the platform default charset; removing \r turns CRLF line ends into
            // plain LF.
            String str = new String(buffer);
            ctlText.setText(str.replace("\r", ""));
        } catch (Exception e) {
            ctlText.setText("文件丢失，无法读取！");
        }
    }

    // 设置文本框字体大小
    private void UiSetTextSize() {
        SharedPreferences sharedPreferences = getSharedPreferences(Global.PreName, MODE_PRIVATE);

        int iSize = sharedPreferences.getInt("uisize", 5);
        if (iSize == 5) {
            return; // 使用默认值、不处理
        }

        TextView textView = (TextView) findViewById(R.id.TextViewShow0);
        textView.setTextSize(iSize);
        textView = (TextView) findViewById(R.id.TextViewShow1);
        textView.setTextSize(iSize);
        textView = (TextView) findViewById(R.id.TextViewShow2);
        textView.setTextSize(iSize);

        BtoClose.setTextSize(iSize);
        TxtHelp.setTextSize(iSize);

        BtoHome.setTextSize(iSize);
        BtoCode.setTextSize(iSize);
        BtoShare.setTextSize(iSize);
    }
}
