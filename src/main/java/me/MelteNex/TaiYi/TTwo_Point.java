/*
 * Holds four doubles and an int count, with no behavior.
 */
package me.MelteNex.TaiYi;

class TTwo_Point {
	double A;
	double B;
	double R1;
	double R2;
	int n;
};
