/*
 * Converts between Julian day numbers and arrays of year, month, day, hour and minute. The
 * Gregorian century correction applies only from the reform cutover on, and dates before it use
 * the Julian calendar.
 */
package me.MelteNex.TaiYi;

/**
 * 儒略日与年月日时分互换：天文纪年（0 = 公元前1年），1582-10-15 之前按儒略历。
 */
class MYiDate {
	/** 年,月,日,时,分 → 儒略日 */
	public double Cal2Julian(short[] date)
	{
		// January and February count as months 13 and 14 of the previous year, so a leap day falls
		// at the end of the counted year. For example, month 2 of year y becomes month 14 of year
		// y-1.
		int y = date[0], m = date[1], b = 0;
		if (m <= 2)
		{
			y--;
			m += 12;
		}
		// 格里历
		if (date[0] * 372 + date[1] * 31 + date[2] >= 1582 * 372 + 10 * 31 + 15) b = 2 - Math.floorDiv(y, 100) + Math.floorDiv(y, 400);
		// The key y*372+m*31+d orders dates like the tuple (y, m, d) because day and month values
		// stay below 31 and 12. b stays 0 before the cutover, which gives Julian-calendar results.
		return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + date[2] + b - 1524.5 + (date[3] * 60 + date[4]) / 1440.0;
	}

	/** 儒略日 → 年,月,日,时,分（取最近的整分） */
	public short[] Julian2Cal(double jd)
	{
		// Rounding (jd+0.5) to whole minutes puts midnight exactly on a day boundary. floorDiv and
		// floorMod keep f in the range 0..1439 even for negative day numbers.
		long t = Math.round((jd + 0.5) * 1440);
		int z = (int) Math.floorDiv(t, 1440), f = (int) Math.floorMod(t, 1440), a = z;
		if (z >= 2299161)
		{
			int al = (int) ((z - 1867216.25) / 36524.25);
			a = z + 1 + al - al / 4;
		}
		int b = a + 1524, c = (int) Math.floor((b - 122.1) / 365.25), d = (int) Math.floor(365.25 * c), e = (int) ((b - d) / 30.6001);
		// e counts months starting from March, so values 14 and 15 are January and February of the
		// next year. That is why the year is c-4715 when m <= 2.
		int m = e < 14 ? e - 1 : e - 13;
		return new short[] { (short) (m > 2 ? c - 4716 : c - 4715), (short) m, (short) (b - d - (int) (30.6001 * e)), (short) (f / 60), (short) (f % 60) };
	}
}
