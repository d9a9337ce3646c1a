/*
 * Holds eight double values with no behavior; every field starts at 0.0.
 */
package me.MelteNex.TaiYi;

class TEarTwoPoint {
	double x;
	double y;
	double z;
	double D;
	double J;
	double W;
	double R1;
	double R2;
};
