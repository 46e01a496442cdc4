/*
 * Static helpers: the Hijri conversions go through a Julian day number computed with integer
 * arithmetic on longs, which also links them to Gregorian dates.
 */
package en.hsh.fast.helper;

import en.hsh.fast.dbhelper.Date;

import java.util.Calendar;

/**
 * Number formatting and conversions between Gregorian, Julian day and tabular Hijri dates. A
 * Julian day here is the whole number of the civil day, the astronomical JD of its noon.
 */
public class Utils {

	/**
	 * Returns i with at least two digits, so 7 gives "07".
	 */
	public static String int2str(int i) {
		// Only 0 to 9 are padded; negatives stay as they are, so -5 gives -5.
		return i >= 0 && i < 10 ? "0" + i : String.valueOf(i);
	}

	/**
	 * Returns the Julian day of the Gregorian date of c, e.g. 2451545.0 for 1 January 2000.
	 */
	public static double calendar2Julian(Calendar c) {
		long y = c.get(Calendar.YEAR);
		long m = c.get(Calendar.MONTH) + 1;
		long d = c.get(Calendar.DAY_OF_MONTH);
		// Truncating long division gives a = -1 for months 1 and 2 and 0 otherwise, so those two
		// months count as months 13 and 14 of the year before.
		long a = (m - 14) / 12;
		return (1461 * (y + 4800 + a)) / 4 + (367 * (m - 2 - 12 * a)) / 12
				- (3 * ((y + 4900 + a) / 100)) / 4 + d - 32075;
	}

	/**
	 * Returns the Gregorian day, month (1 to 12) and year of a Julian day.
	 */
	public static Date julian2calendar(double jd) {
		// Adding 0.5 and flooring rounds a fractional JD to its civil day; whole numbers pass
		// unchanged.
		long l = (long) Math.floor(jd + 0.5) + 68569;
		long n = 4 * l / 146097;
		l -= (146097 * n + 3) / 4;
		long i = 4000 * (l + 1) / 1461001;
		l += 31 - 1461 * i / 4;
		long j = 80 * l / 2447;
		int day = (int) (l - 2447 * j / 80);
		l = j / 11;
		int month = (int) (j + 2 - 12 * l);
		int year = (int) (100 * (n - 49) + i + l);
		return new Date(day, month, year);
	}

	/**
	 * Returns the Julian day of a date of the tabular Hijri calendar, month 1 to 12. Years 2, 5, 7,
	 * 10, 13, 16, 18, 21, 24, 26 and 29 of each 30 have 355 days.
	 */
	public static double hijir2Julian(int day, int month, int year) {
		return day + (long) Math.ceil(29.5 * (month - 1)) + (year - 1) * 354L
				+ Math.floor((3 + 11.0 * year) / 30) + 1948439;
	}

	/**
	 * Returns the tabular Hijri day, month (1 to 12, 9 is Ramadan) and year of a Julian day.
	 */
	public static Date julian2Hijir(double jd) {
		double j = Math.floor(jd + 0.5);
		// Trace: jd 1948440 gives year floor(10646/10631) = 1, month ceil(-29/29.5) + 1 = 1 and
		// day 1, matching hijir2Julian(1, 1, 1).
		int year = (int) Math.floor((30 * (j - 1948440) + 10646) / 10631);
		// Subtracting 29 keeps day 30 in its month: offsets 0 to 29 from the year's start give
		// month 1, and offset 30 gives month 2.
		int month = (int) Math.min(12,
				Math.ceil((j - 29 - hijir2Julian(1, 1, year)) / 29.5) + 1);
		int day = (int) (j - hijir2Julian(1, month, year)) + 1;
		return new Date(day, month, year);
	}

	/**
	 * Returns the date as "dd/MM/yyyy".
	 */
	public static String calendar2str(Date d) {
		return int2str(d.day) + "/" + int2str(d.month) + "/" + d.year;
	}
}
