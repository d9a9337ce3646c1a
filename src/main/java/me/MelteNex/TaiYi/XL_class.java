package me.MelteNex.TaiYi;

import com.nlf.calendar.util.ShouXingUtil;

/**
 * 寿星天文历的太阳、月日视黄经反求时刻；交给 lunar-java 计算（弧度 → J2000 起的儒略世纪数）。
 */
class XL_class {
	// 已知太阳视黄经求时间
	public double S_aLon_t(double W) {
		// Pure delegation; no unit change or caching is done here.
		return ShouXingUtil.saLonT(W);
	}

	// 已知月日视黄经差求时间
	public double MS_aLon_t(double W) {
		return ShouXingUtil.msaLonT(W);
	}
}
