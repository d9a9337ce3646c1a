/*
 * A three-component Cartesian vector with arithmetic that returns new vectors, a dot product, a
 * transform by three row vectors, and conversion to and from spherical angles and radius; set,
 * normal and sph2cart change the vector in place.
 */
package me.MelteNex.TaiYi;

public class sky_vector {
	public double x;
	public double y;
	public double z;

	void set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Scales to unit length; a zero vector is left as is, so no division by zero occurs.
	 */
	void normal() {
		double rad = this.rad();
		if (rad != 0) {
			this.x /= rad;
			this.y /= rad;
			this.z /= rad;
		}
	}

	sky_vector opAdd(sky_vector rhs) {
		sky_vector ret = new sky_vector(this.x, this.y, this.z);
		ret.x += rhs.x;
		ret.y += rhs.y;
		ret.z += rhs.z;
		return ret;
	}

	sky_vector opSub(sky_vector rhs) {
		sky_vector ret = new sky_vector(this.x, this.y, this.z);
		ret.x -= rhs.x;
		ret.y -= rhs.y;
		ret.z -= rhs.z;
		return ret;
	}

	sky_vector opMul(double rhs) {
		sky_vector ret = new sky_vector(this.x, this.y, this.z);
		ret.x *= rhs;
		ret.y *= rhs;
		ret.z *= rhs;
		return ret;
	}

	sky_vector opDiv(double rhs) {
		sky_vector ret = new sky_vector(this.x, this.y, this.z);
		ret.x /= rhs;
		ret.y /= rhs;
		ret.z /= rhs;
		return ret;
	}

	public sky_vector D() {
		return new sky_vector(this);
	}

	// 点乘
	double opMul(sky_vector right) {
		return this.x * right.x + this.y * right.y + this.z * right.z;
	}

	// 转换为新坐标 2维矩阵点乘
	sky_vector opMul(sky_vector[] rightMat) {
		sky_vector ret = new sky_vector(this.x, this.y, this.z);
		sky_vector newPos = new sky_vector();
		newPos.x = ret.opMul(rightMat[0]);
		newPos.y = ret.opMul(rightMat[1]);
		newPos.z = ret.opMul(rightMat[2]);
		return newPos;
	}

	sky_vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * The default is the unit x axis (1, 0, 0).
	 */
	sky_vector() {
		this.x = 1;
		this.y = 0;
		this.z = 0;
	}

	public sky_vector(sky_vector rhs) {
		this.x = rhs.x;
		this.y = rhs.y;
		this.z = rhs.z;
	}

	double rad() {
		return Math.sqrt((this.x) * (this.x) + (this.y) * (this.y) + (this.z) * (this.z));
	}

	/**
	 * Dec is measured from the xy plane and ra within it from x toward y; ra=0, dec=0, rad=2 gives
	 * (2, 0, 0).
	 */
	void sph2cart(double ra, double dec, double rad) {
		this.z = Math.sin(dec) * rad;

		this.x = Math.cos(dec) * rad * Math.cos(ra);
		this.y = Math.cos(dec) * rad * Math.sin(ra);
	}

	/**
	 * Results are returned through the first slot of each array; a zero vector gives a NaN dec.
	 */
	void cart2sph(double[] ra, double[] dec, double[] rad) {
		rad[0] = this.rad();
		dec[0] = Math.asin(this.z / rad[0]);
		ra[0] = Math.atan2(this.y, this.x);
	}

	void cart2sph(double[] ra, double[] dec) {
		dec[0] = Math.asin(this.z / this.rad());
		// Near a pole the cosine of dec is about zero and ra is undefined, so it is fixed to 0.
		if (Math.abs(Math.cos(dec[0])) < 1e-15)
			ra[0] = 0;
		else
			ra[0] = Math.atan2(this.y, this.x);
	}
}
