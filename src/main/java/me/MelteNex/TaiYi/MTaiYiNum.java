package me.MelteNex.TaiYi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

// SHELL (to be filled by the engine work)
public class MTaiYiNum {
	public String m_errMsg = "";
	public int m_scrWid, m_scrHei;
	public int m_selPan;
	public Rect g_rcFast = new Rect(), g_rcLiu = new Rect();
	public MYiDate m_yiDate = new MYiDate();

	public MTaiYiNum(Activity act) {
	}

	private String m_name = "";

	public boolean Run(TMlInfo ming) {
		m_name = String.valueOf(ming.name).trim();
		return true;
	}

	public String GetDecStr() {
		return "姓名：" + m_name;
	}

	public void Draw_PaiPan(Canvas canvas, int w, int h, Paint paint) {
	}

	public void Change_Xing_Gua() {
	}

	public int Click_Pan(int x, int y) {
		return 0;
	}

	public void Adjust_Date(TMlInfo ming, int flag) {
	}

	public boolean IsLiuPan() {
		return false;
	}

	public double Get_LiuDate() {
		return -1;
	}

	public boolean Run_LiuNian(double jd, byte iJu) {
		return false;
	}
}
