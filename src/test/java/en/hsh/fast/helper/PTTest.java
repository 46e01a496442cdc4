/*
 * Checks PT against fixed dates and places, and checks Utils' Hijri conversion in both directions.
 * Times are compared as seconds since midnight through the seconds helper, so tolerances and
 * differences are in seconds.
 */
package en.hsh.fast.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import en.hsh.fast.PrayerTime1;
import en.hsh.fast.dbhelper.Date;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Rules of PT's prayer times and of Utils' Hijri conversion. Indexes: 0 fajr, 1 shurooq, 2 zuhr,
 * 3 asr, 4 maghrib, 5 isha.
 */
public class PTTest {
	private static final double LONDON_LAT = 51.5074, LONDON_LON = -0.1278;
	private static final double MECCA_LAT = 21.4225, MECCA_LON = 39.8262;

	private static int seconds(PrayerTime1 p) {
		return p.getHour() * 3600 + p.getMinute() * 60 + p.getSecond();
	}

	// ---- prayer times ----

	/** London on the 2024 equinox (GMT): sunrise 06:02:18 and sunset 18:14:20. */
	@Test
	public void sunriseAndSunsetMatchAlmanacWithinTwoMinutes() {
		PrayerTime1[] p = PT.getPrayerTimes(2024, 3, 20, LONDON_LAT,
				LONDON_LON, 0, 0, 2);
		// Allows 120 s either way, the two minutes the test name promises; index 4 (maghrib) is
		// taken as sunset.
		assertEquals(6 * 3600 + 2 * 60 + 18, seconds(p[1]), 120);
		assertEquals(18 * 3600 + 14 * 60 + 20, seconds(p[4]), 120);
	}

	@Test
	public void hanafiAsrIsLaterThanShafiAsr() {
		PrayerTime1[] shafi = PT.getPrayerTimes(2024, 3, 11, MECCA_LAT,
				MECCA_LON, 3, 0, 2);
		PrayerTime1[] hanafi = PT.getPrayerTimes(2024, 3, 11, MECCA_LAT,
				MECCA_LON, 3, 0, 3);
		// Same day, place and GMT 3, so only the method argument, 2 against 3, moves asr.
		assertTrue(seconds(hanafi[3]) > seconds(shafi[3]));
	}

	@Test
	public void ummAlQurraIshaIsNinetyMinutesAfterMaghrib() {
		PrayerTime1[] p = PT.getPrayerTimes(2024, 3, 11, MECCA_LAT,
				MECCA_LON, 3, 0, 6);
		// Exactly 5400 s, with no tolerance.
		assertEquals(90 * 60, seconds(p[5]) - seconds(p[4]));
	}

	/** In London at midsummer the sun never sinks 18 degrees, so fajr is at solar midnight. */
	@Test
	public void fajrIsSolarMidnightWhenSunStaysAboveFajrAngle() {
		PrayerTime1[] p = PT.getPrayerTimes(2024, 6, 21, LONDON_LAT,
				LONDON_LON, 0, 1, 2);
		// Solar midnight is zuhr less 12 h, wrapped into one day: a zuhr of 12:02:00 gives (43320
		// - 43200 + 86400) % 86400 = 120, that is 00:02:00.
		assertEquals((seconds(p[2]) - 12 * 3600 + 86400) % 86400,
				seconds(p[0]));
	}

	// ---- Hijri calendar ----

	/** 1 Ramadan 1445 AH is 11 March 2024 in the tabular calendar. */
	@Test
	public void firstRamadan1445IsEleventhMarch2024BothWays() {
		Date h = Utils.julian2Hijir(Utils.calendar2Julian(new GregorianCalendar(
				2024, Calendar.MARCH, 11)));
		assertEquals(1, h.day);
		// Month 9 is Ramadan; the reverse path must give back the same Gregorian date.
		assertEquals(9, h.month);
		assertEquals(1445, h.year);
		assertEquals("11/03/2024", Utils.calendar2str(Utils
				.julian2calendar(Utils.hijir2Julian(1, 9, 1445))));
	}
}
