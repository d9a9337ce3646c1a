/*
 * Holds spherical coordinates l, b and r and converts them to and from sky_vector through its
 * cart2sph and sph2cart. D returns an independent copy.
 */
package me.MelteNex.TaiYi;

public class sky_sph {

	double l;
	double b;
	double r;

	void set(double l, double b, double r) {
		this.l = l;
		this.b = b;
		this.r = r;
	}

	void set(sky_vector vec) {
		// One-element arrays act as output slots that cart2sph fills.
		double[] lon = new double[1];
		double[] lat = new double[1];
		double[] radius = new double[1];

		vec.cart2sph(lon, lat, radius);
		this.l = lon[0];
		this.b = lat[0];
		this.r = radius[0];
	}


	sky_vector getvector() {
		sky_vector vec = new sky_vector();

		vec.sph2cart(l, b, r);

		return vec;

	}

	public sky_sph(sky_sph s) {

		l = s.l;
		b = s.b;
		r = s.r;
	}

	public sky_sph() {
	}

	public sky_sph D() {
		return new sky_sph(this);
	}
}
