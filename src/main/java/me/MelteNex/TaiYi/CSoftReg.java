package me.MelteNex.TaiYi;

import android.app.Activity;

// SHELL (to be filled by the registration work)
class CSoftReg {
	public String Fsoftsn = "";
	public String Fregcode = "";

	public CSoftReg(Activity act) {
	}

	public void Create(String path) {
	}

	public boolean ChkNumA() {
		return false;
	}

	public boolean ChkNumB() {
		return false;
	}

	public boolean ChkNumC() {
		return false;
	}

	public void WriteRegCode(String code) {
	}
}
