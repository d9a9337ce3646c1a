/*
 * Holds five ints for a year, month and three day counts, with no behavior.
 */
package me.MelteNex.TaiYi;

class TMyMonthData {
	int y;
	int m;
	int Bd0;
	int Bdn;
	int dn;
}
