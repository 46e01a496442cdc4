/*
 * Opens each screen as a user would, by clicking its entry in a freshly built main menu and
 * building the activity that click started. It then checks the shown text against times recomputed
 * here with PT for London. Expected values depend on the current clock, so each test derives the
 * branch that applies, sehar or iftaar and which row is today, from Calendar.getInstance() instead
 * of fixing it.
 */
package en.hsh.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import en.hsh.fast.helper.PT;
import en.hsh.fast.helper.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fast timing screen and the month's calendar, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class TimesScreensTest {

	/**
	 * PT takes a 1-based month, hence +1 on Calendar's 0-based MONTH; the other fixed values are
	 * those the screens are expected to use when no settings are saved.
	 */
	private static PrayerTime1[] londonTimes(Calendar day) {
		return PT.getPrayerTimes(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
				day.get(Calendar.DAY_OF_MONTH), 51.5074, -0.1278, 0, 0, 5);
	}

	/**
	 * Each call builds a new menu, so no state carries between opens; type must be an Activity or
	 * asSubclass throws.
	 */
	private static <T> T open(int entry, Class<T> type) {
		Main_Menu menu = Robolectric.buildActivity(Main_Menu.class).setup().get();
		menu.findViewById(entry).performClick();
		return type.cast(Robolectric.buildActivity(type.asSubclass(android.app.Activity.class),
				shadowOf(menu).getNextStartedActivity()).setup().get());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void fastTimingShowsHijriMonthNextTimeWithItsDuaAndAHadith() {
		View root = open(R.id.textViewFast, FastTiming.class).getWindow().getDecorView();
		Calendar now = Calendar.getInstance();
		en.hsh.fast.dbhelper.Date hijri = Utils.julian2Hijir(Utils.calendar2Julian(now));
		assertEquals(FastTiming.monthAR[hijri.month] + " " + now.get(Calendar.YEAR),
				text(root, R.id.monthHijri));
		assertEquals("( " + hijri.year + " AH )", text(root, R.id.dateHijri));

		PrayerTime1[] pt = londonTimes(now);
		String clock = new SimpleDateFormat("HH:mm:ss").format(now.getTime());
		// Plain string comparison orders times because HH:mm:ss is zero-padded: at 12:00:00 with
		// fajr 04:30:00 and maghrib 19:00:00 it is iftaar and maghrib is expected, at 20:00:00 it
		// is sehar and fajr.
		boolean iftaar = clock.compareTo(pt[0].getTime()) >= 0 && clock.compareTo(pt[4].getTime()) < 0;
		assertEquals(iftaar ? "Iftaar Time" : "Sehar Time", text(root, R.id.textViewSehar));
		assertEquals(pt[iftaar ? 4 : 0].getTime(), text(root, R.id.textViewNextTime));
		ImageView dua = (ImageView) root.findViewById(R.id.imageViewDua);
		assertEquals(iftaar ? R.drawable.dua : R.drawable.dua1,
				shadowOf(dua.getDrawable()).getCreatedFromResId());
		assertFalse(text(root, R.id.textViewHadit).isEmpty());
	}

	@Test
	public void ramadanCalendarListsEveryDayOfTheMonthWithTodayMarked() {
		RamadanCalendar screen = open(R.id.textViewRamadan, RamadanCalendar.class);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		ListAdapter days = list.getAdapter();
		Calendar day = Calendar.getInstance();
		int today = day.get(Calendar.DAY_OF_MONTH);
		// Row 0 is a header whose fajr column reads Sehar, so a 31-day month gives 32 rows and row
		// n is day n.
		assertEquals(day.getActualMaximum(Calendar.DAY_OF_MONTH) + 1, days.getCount());
		assertEquals("Sehar", text(days.getView(0, null, list), R.id.calFajr));
		assertTrue(list.getHeight() > 0);
		// The child index is today's position less the first visible one, so today's row must be
		// laid out and lie wholly inside the list.
		View shown = list.getChildAt(today - list.getFirstVisiblePosition());
		assertNotNull(shown);
		assertTrue(shown.getTop() >= 0 && shown.getBottom() <= list.getHeight());
		assertEquals(text(days.getView(today, null, list), R.id.calDate), text(shown, R.id.calDate));

		for (int position = 1; position < days.getCount(); position++) {
			// Moves the shared Calendar to each day of this month, so the expected date and times
			// follow the row.
			day.set(Calendar.DAY_OF_MONTH, position);
			PrayerTime1[] pt = londonTimes(day);
			View row = days.getView(position, null, list);
			assertEquals(String.format("%02d/%d/%d", position, day.get(Calendar.MONTH) + 1,
					day.get(Calendar.YEAR)), text(row, R.id.calDate));
			assertEquals(pt[0].getTime2(), text(row, R.id.calFajr));
			assertEquals(pt[4].getTime2(), text(row, R.id.calMaghrib));
			int background = shadowOf(row.findViewById(R.id.calBackground).getBackground())
					.getCreatedFromResId();
			assertEquals(position == today ? R.drawable.today_color : R.drawable.list_bg, background);
		}
	}
}
