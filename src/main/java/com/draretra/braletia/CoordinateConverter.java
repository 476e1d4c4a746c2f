/*
 * Shifts a WGS-84 latitude and longitude by an offset built from polynomial and sine series of the
 * point's distance from longitude 105, latitude 35. transform, and convert which calls it, return
 * points outside a fixed bounding box unchanged. Inside the box, transformLatitude and
 * transformLongitude give raw offsets, which are scaled into degrees with the ellipsoid's radii of
 * curvature at that latitude. Every method is static and keeps no state between calls.
 */
package com.draretra.braletia;

/**
 * Converts WGS-84 coordinates to GCJ-02.
 */
public class CoordinateConverter {

	/**
	 * A scratch holder: transform fills it, then copies it into the returned [latitude, longitude]
	 * array.
	 */
	public static class Coordinate {
		public double latitude;
		public double longitude;
	}

	/**
	 * The four bounds form the box that isOutOfChina tests; outside it no offset is applied.
	 */
	private final static double maxLongitude = 137.8347;
	private final static double minLongitude = 72.0040;
	private final static double maxLatitude = 55.8271;
	private final static double minLatitude = 0.8293;
	private static double semiMajorAxis = 6378245.0;// 椭球的长半轴
	private static double eccentricitySquared = 0.00669342162296594323;// 椭球的偏心率平方

	/**
	 * Converts WGS84 to GCJ-02.
	 *
	 * @param wgLat WGS-84 latitude
	 * @param wgLon WGS-84 longitude
	 * @return GCJ-02 result [latitude, longitude]
	 */
	public static double[] transform(double wgLat, double wgLon) {
		Coordinate coordinate = new Coordinate();
		double dLat;// 纬度
		double dLon;// 经度

		// For example, lat 40 and lon 10 have lon < 72.0040, so {40, 10} comes back unchanged.
		if (isOutOfChina(wgLat, wgLon)) {
			coordinate.latitude = wgLat;
			coordinate.longitude = wgLon;
			return new double[]{coordinate.latitude, coordinate.longitude};
		}
		// Offsets depend on the distance in degrees from lon 105, lat 35. For example, lat 39.9
		// and lon 116.4 give x = 11.4 and y = 4.9.
		double x = wgLon - 105.0;
		double y = wgLat - 35.0;
		dLat = transformLatitude(x, y);
		dLon = transformLongitude(x, y);
		double radLat = wgLat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		// magic becomes 1 - e²·sin²φ, which both radii below share.
		magic = 1 - eccentricitySquared * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// Divides by the meridian radius a(1-e²)/(1-e²sin²φ)^1.5 times π/180, so the latitude
		// offset becomes degrees.
		dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic)
			* Math.PI);
		// Same step for longitude, using the prime-vertical radius a/sqrt(1-e²sin²φ) scaled by cos
		// φ, which gives the radius of the parallel.
		dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * Math.PI);
		coordinate.latitude = wgLat + dLat;
		coordinate.longitude = wgLon + dLon;
		return new double[]{coordinate.latitude, coordinate.longitude};
	}

	public static boolean isOutOfChina(double lat, double lon) {
		// The comparisons are strict, so a point lying exactly on a bound counts as inside.
		return (lon < minLongitude || lon > maxLongitude) || (lat < minLatitude || lat > maxLatitude);
	}

	public static double transformLatitude(double x, double y) {
		// One polynomial term plus three sine terms, each a function of x, y or both.
		return latPolynomial(x, y) + latSine6(x, y) + latSine20(x, y) + latSine160(x, y);
	}

	public static double transformLongitude(double x, double y) {
		return lngPolynomial(x, y) + lngSine6(x, y) + lngSine20(x, y) + lngSine150(x, y);
	}

	/**
	 * Takes the same argument order and gives the same [latitude, longitude] result as transform.
	 */
	public static double[] convert(double latitude, double longitude) {
		return transform(latitude, longitude);
	}

	private static final double latPolynomial(double x, double y) {
		double result = -100.0 + 2.0 * x + 3.0 * y;
		// sqrt(|x|) keeps the term defined west of lon 105, where x is negative.
		result += 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		return result;
	}

	/**
	 * Same expression as lngSine6: both depend only on x, and y is unused here.
	 */
	private static final double latSine6(double x, double y) {
		double result = 20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI);
		result = result * 2.0 / 3.0;
		return result;
	}

	private static final double latSine20(double x, double y) {
		// Uses only y, while lngSine20 uses the same form in x.
		double result = 20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI);
		result = result * 2.0 / 3.0;
		return result;
	}

	private static final double latSine160(double x, double y) {
		// Uses only y; the x parameter is unused.
		double result = 160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0);
		result = result * 2.0 / 3.0;
		return result;
	}

	private static final double lngPolynomial(double x, double y) {
		double result = 300.0 + x + 2.0 * y + 0.1 * x * x;
		result += 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		return result;
	}

	private static final double lngSine6(double x, double y) {
		double result = 20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI);
		result *= 2.0 / 3.0;
		return result;
	}

	private static final double lngSine20(double x, double y) {
		double result = 20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI);
		result *= 2.0 / 3.0;
		return result;
	}

	/**
	 * Uses only x, with coefficients 150 and 300 where latSine160 uses 160 and 320.
	 */
	private static final double lngSine150(double x, double y) {
		double result = 150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math
			.sin(x / 30.0 * Math.PI);
		result *= 2.0 / 3.0;
		return result;
	}
}
