/*
 * Computes the sun's equation of time and declination from a time given in Julian centuries, using
 * polynomial approximations in that time. Callers first convert epoch milliseconds with
 * calculateJulianCentury, then pass the result to the two public methods. Those methods build on
 * the private helpers for mean longitude, anomaly, orbit eccentricity and obliquity. All angles
 * are kept in degrees and converted to radians only for trigonometry.
 */
package en.hsh.fast;

public class SunData {
	private double eccentricityEarthOrbit(double t)

	{
		return 0.016708634 - t * (0.000042037 + 0.0000001267 * t);
	}

	private double meanObliquityOfEcliptic(double t)

	{
		double seconds = 21.448 - t
				* (46.8150 + t * (0.00059 - t * (0.001813)));
		// Folds the arcseconds into 23 degrees 26 minutes, giving the result in degrees.
		return 23 + (26 + (seconds / 60)) / 60;
	}

	private double obliquityCorrected(double t)

	{
		double e0 = meanObliquityOfEcliptic(t);

		double omega = 125.04 - 1934.136 * t;
		return e0 + 0.00256 * Math.cos(Math.toRadians(omega));
	}

	private double sunApparentLongitude(double t)

	{
		double theta = sunTrueLongitude(t);
		double omega = 125.04 - 1934.136 * t;
		return theta - 0.00569 - 0.00478 * Math.sin(Math.toRadians(omega));

	}

	private double sunEquationOfCenter(double t)

	{
		double M = Math.toRadians(sunGeometricMeanAnomaly(t));
		return Math.sin(1 * M) * (1.914602 - t * (0.004817 + 0.000014 * t))
				+ Math.sin(2 * M) * (0.019993 - 0.000101 * t)
				+ Math.sin(3 * M) * 0.000289;
	}

	private double sunGeometricMeanAnomaly(double t)

	{
		return 357.52911 + t * (35999.05029 - 0.0001537 * t);

	}

	private double sunGeometricMeanLongitude(double t)

	{
		double L0 = 280.46646 + t * (36000.76983 + 0.0003032 * t);
		// Wraps the longitude into the range 0 to 360; for example, 400 becomes 40 and -10 becomes
		// 350.
		L0 = L0 - Math.floor(L0 / 360) * 360;
		return L0;
	}

	private double sunTrueLongitude(double t)

	{
		double l0 = sunGeometricMeanLongitude(t);
		double c = sunEquationOfCenter(t);

		return l0 + c;
	}

	/*
	 * ============ 2. Calculate the Time Equation
	 */
	// EOT: in minutes of time
	public double calculateEquationOfTime(double t) {
		double epsilon = obliquityCorrected(t);
		double l0 = sunGeometricMeanLongitude(t);
		double e = eccentricityEarthOrbit(t);
		double m = sunGeometricMeanAnomaly(t);

		double y = Math.tan(Math.toRadians(epsilon) / 2);
		y *= y;

		double sin2l0 = Math.sin(2.0 * Math.toRadians(l0));
		double sinm = Math.sin(Math.toRadians(m));
		double cos2l0 = Math.cos(2.0 * Math.toRadians(l0));
		double sin4l0 = Math.sin(4.0 * Math.toRadians(l0));
		double sin2m = Math.sin(2.0 * Math.toRadians(m));

		double Etime = y * sin2l0 - 2.0 * e * sinm + 4.0 * e * y * sinm
				* cos2l0 - 0.5 * y * y * sin4l0 - 1.25 * e * e * sin2m;

		// Etime is in radians. Converted to degrees and multiplied by 4 it gives minutes, since
		// the earth turns one degree every four minutes.
		return Math.toDegrees(Etime) * 4.0;/* in minutes of time */
	}

	/*
	 * =========== 3. Calculate the Current Sun Declination
	 */
	// in degrees
	public double calculateSunDeclination(double t) {
		double e = obliquityCorrected(t);

		double lamda = sunApparentLongitude(t);

		// The declination is the arcsine of the sine of the obliquity times the sine of the
		// apparent longitude.
		double sint = Math.sin(Math.toRadians(e)) * Math.sin(Math.toRadians(lamda));
		double theta = Math.asin(sint);
		theta = Math.toDegrees(theta); // in degrees

		return theta;
	}

	/*
	 * ============ 1. Calculate the Julian Century
	 */
	// t is the number of milliseconds since the Unix epoch
	public double calculateJulianCentury(double t)

	{
		// Days since the epoch plus 2440587.5 give the Julian Date. Subtracting 2451545 and
		// dividing by 36525 days gives centuries, so t = 0 yields -0.3.
		double JD = (t / (1000 * 60 * 60 * 24)) + 2440587.5;
		return (JD - 2451545) / 36525;
	}
}
