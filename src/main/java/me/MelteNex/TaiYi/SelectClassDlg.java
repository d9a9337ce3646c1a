package me.MelteNex.TaiYi;

import android.app.Activity;

// SHELL
public class SelectClassDlg extends Activity {
}
