package me.MelteNex.TaiYi;

import com.nlf.calendar.util.ShouXingUtil;

/**
 * 历表公用函数；ΔT 交给 lunar-java 计算（J2000 起的日数 → 日）。
 */
class eph0 {
	// 世界时与原子时之差
	public static double dt_T(double t) {
		// Pure delegation; no unit change or caching is done here.
		return ShouXingUtil.dtT(t);
	}
}
