/*
 * Groups thirteen double values and one string for an hour-angle calculation, with no behavior.
 */
package me.MelteNex.TaiYi;

class THourAngle {
	double h2;
	double h3;
	double h;
	double j;
	double s;
	double z;
	double x;
	double H;

	double H1;
	double H2;
	double H3;
	double H4;
	double H0;

	double c;
	double c2;
	double c3;

	String sm;
};
