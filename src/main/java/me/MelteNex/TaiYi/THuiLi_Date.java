/*
 * Holds a year, month and day as three ints, with no behavior.
 */
package me.MelteNex.TaiYi;

class THuiLi_Date {
	int Hyear;
	int Hmonth;
	int Hday;
}
