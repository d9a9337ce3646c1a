package me.MelteNex.TaiYi;

import android.app.Activity;

// SHELL (to be filled by the record-store work)
class MRecordBase {
	public String g_sInfo = "";

	public MRecordBase(String path, Activity act) {
	}

	public int Create(boolean bCreate) {
		return 0;
	}

	public int GetRecordCount() {
		return 0;
	}

	public int AddData(TRecordData data) {
		return -1;
	}

	public boolean ReadData(int id, TRecordData data) {
		return false;
	}

	public void CloseBase() {
	}
}
