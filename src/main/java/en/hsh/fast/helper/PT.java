/*
 * Finds the sun's transit from the longitude and the equation of time, then solves the hour angle
 * of each target altitude or shadow length before or after it, refining the declination at each
 * result. Times come out in seconds after UTC midnight, are shifted by the time zone and wrapped
 * into one day.
 */
package en.hsh.fast.helper;

import en.hsh.fast.Prayer;
import en.hsh.fast.PrayerTime1;
import en.hsh.fast.SunData;
import en.hsh.fast.location.Location;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Prayer times computed from the sun's position given by SunData.
 */
public class PT {

	/**
	 * Returns fajr, shurooq, zuhr, asr, maghrib and isha of the given day (month 1 to 12) as local
	 * clock times, UTC + gmt + dst hours. Methods: 1 Egyptian survey, 2 Karachi Shafi, 3 Karachi
	 * Hanafi, 4 North America, 5 Muslim League (also for unknown values), 6 Umm al-Qurra, 7 fixed
	 * isha.
	 */
	public static PrayerTime1[] getPrayerTimes(int year, int month, int day,
			double lat, double lon, double gmt, int dst, int method) {
		Location loc = new Location();
		loc.degreeLat = lat;
		loc.degreeLong = lon;
		loc.gmtDiff = gmt;
		loc.dst = dst;

		// Angles below the horizon; isha 0 means 90 minutes after maghrib.
		double fajr = 18, isha = 17, shadow = 1;
		switch (method) {
		case 1:
			fajr = 19.5;
			isha = 17.5;
			break;
		case 2:
			isha = 18;
			break;
		case 3:
			isha = 18;
			shadow = 2;
			break;
		case 4:
			fajr = 15;
			isha = 15;
			break;
		case 6:
			fajr = 18.5;
			isha = 0;
			break;
		case 7:
			fajr = 19.5;
			isha = 0;
			break;
		}

		Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.clear();
		// Calendar months start at 0; clear() zeroes the time fields so midnight is exact.
		utc.set(year, month - 1, day);
		long midnight = utc.getTimeInMillis();

		// Transit in seconds after UTC midnight, with the equation of time at about that instant.
		SunData sun = new SunData();
		double t = sun.calculateJulianCentury(midnight + (12 - lon / 15)
				* 3600000);
		// The equation of time is divided by 60 into hours, so it is in minutes; longitude 15 with
		// a zero equation gives 11 h, which is 39600 s.
		long zuhr = Math.round((12 - lon / 15 - sun.calculateEquationOfTime(t)
				/ 60) * 3600);

		Prayer[] p = new Prayer[6];
		for (int i = 0; i < p.length; i++)
			p[i] = new Prayer();
		long[] s = new long[6];
		s[0] = sunTime(sun, loc, midnight, zuhr, -fajr, 0, -1, p[0]);
		s[1] = sunTime(sun, loc, midnight, zuhr, -0.833, 0, -1, p[1]);
		s[2] = zuhr;
		s[3] = sunTime(sun, loc, midnight, zuhr, 0, shadow, 1, p[3]);
		s[4] = sunTime(sun, loc, midnight, zuhr, -0.833, 0, 1, p[4]);
		s[5] = isha == 0 ? s[4] + 90 * 60 : sunTime(sun, loc, midnight,
				zuhr, -isha, 0, 1, p[5]);
		if (isha == 0)
			p[5].isExtreme = p[4].isExtreme;

		// For example gmt 5.5 with dst 1 gives 23400 s.
		long offset = Math.round((loc.gmtDiff + loc.dst) * 3600);
		PrayerTime1[] times = new PrayerTime1[6];
		for (int i = 0; i < times.length; i++) {
			// The double modulo keeps negative sums in range: -1800 becomes 84600, which is
			// 23:30:00. A wrapped time keeps the requested date.
			long local = ((s[i] + offset) % 86400 + 86400) % 86400;
			p[i].hour = (int) (local / 3600);
			p[i].minute = (int) (local / 60 % 60);
			p[i].second = (int) (local % 60);
			times[i] = new PrayerTime1(year, month, day, p[i].hour,
					p[i].minute, p[i].second);
		}
		return times;
	}

	/**
	 * Seconds after UTC midnight when the sun is at altitude alt degrees, or for shadow > 0 where a
	 * shadow is its noon shadow plus shadow lengths, before (dir -1) or after (dir 1) the transit
	 * zuhr. Where the sun never gets there, the nearest time (transit or solar midnight) is taken
	 * and p marked extreme.
	 */
	private static long sunTime(SunData sun, Location loc, long midnight,
			long zuhr, double alt, double shadow, int dir, Prayer p) {
		double lat = Math.toRadians(loc.degreeLat);
		double h = 0;
		// The declination is taken at the transit, then twice more at the time found.
		for (int i = 0; i < 3; i++) {
			double d = Math.toRadians(sun.calculateSunDeclination(sun
					.calculateJulianCentury(midnight + (zuhr + dir * h * 240)
							* 1000)));
			// Asr's altitude: the noon shadow is tan|lat - d| heights, so with lat = d and shadow
			// 1 the target is atan(1) = 45 degrees. alt is ignored here.
			double a = shadow > 0 ? Math.atan(1 / (shadow + Math.tan(Math
					.abs(lat - d)))) : Math.toRadians(alt);
			// Cosine of the hour angle; past ±1 the sun never reaches the target, and clamping
			// gives h = 0 (transit) or 180 (43200 s from transit).
			double cos = (Math.sin(a) - Math.sin(lat) * Math.sin(d))
					/ (Math.cos(lat) * Math.cos(d));
			// Set on every pass, so the last pass decides.
			p.isExtreme = Math.abs(cos) > 1 ? 1 : 0;
			h = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
		}
		// The earth turns one degree in 240 seconds.
		return zuhr + Math.round(dir * h * 240);
	}
}
