/*
 * Derives a 10-digit serial from the Android ID, or the build fingerprint when that is null, and
 * checks a stored 15-digit code against it in three 5-digit segments. Create must run first: it
 * sets the file path and Fsoftsn, and until then every check fails.
 */
package me.MelteNex.TaiYi;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 软件注册校验：Fsoftsn 为本机10位系列号，Fregcode 为15位注册号，A/B/C 各验其中5位。
 */
class CSoftReg {
	public String Fsoftsn = "";
	public String Fregcode = "";
	private Activity m_act;
	private String m_path = "";

	public CSoftReg(Activity act) {
		m_act = act;
	}

	// 读入已存的注册号，并由本机标识算出系列号
	public void Create(String path) {
		m_path = path;
		try {
			BufferedReader r = new BufferedReader(new FileReader(path));
			// Only the first line counts; a missing or empty file throws and leaves Fregcode
			// empty.
			Fregcode = r.readLine().trim();
			r.close();
		} catch (Exception e) {
			Fregcode = "";
		}
		String id = Settings.Secure.getString(m_act.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) id = Build.FINGERPRINT;
		// The remainder keeps at most 10 digits and %010d pads with zeros, so 123 becomes
		// "0000000123".
		Fsoftsn = String.format("%010d", Digest(id) % 10000000000L);
	}

	// 摘要取非负长整数
	private static long Digest(String s) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			// Clearing the sign bit keeps the remainders callers take non-negative.
			return new BigInteger(1, b).longValue() & Long.MAX_VALUE;
		} catch (Exception e) {
			return 0;
		}
	}

	// 第 i 段五位注册号对照以 G_Key 加密的系列号摘要
	private boolean ChkNum(int i) {
		if (Fsoftsn.length() != 10 || !Fregcode.matches("[0-9]{15}")) return false;
		long n = Digest(Global.G_Key + i + Fsoftsn) % 100000;
		// Segment i covers characters 5i..5i+4, so i = 2 reads the last five digits.
		return Integer.parseInt(Fregcode.substring(i * 5, i * 5 + 5)) == n;
	}

	public boolean ChkNumA() {
		return ChkNum(0);
	}

	public boolean ChkNumB() {
		return ChkNum(1);
	}

	public boolean ChkNumC() {
		return ChkNum(2);
	}

	// 保存注册号，下次启动时读入
	public void WriteRegCode(String code) {
		Fregcode = code;
		try {
			// Write failures are ignored, but Fregcode already holds the new code in memory.
			FileWriter w = new FileWriter(m_path);
			w.write(code);
			w.close();
		} catch (Exception e) {
		}
	}
}
