/*
 * Checks that building the main menu ends in an update of the app's home-screen widget. A shadow
 * of AppWidgetManager records the last provider and RemoteViews sent; the test inflates those
 * views and reads them. The expected texts are recomputed with PT for London and shifted by the
 * offsets saved first.
 */
package en.hsh.fast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import en.hsh.fast.dialog.Settings;
import en.hsh.fast.helper.PT;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.LauncherWidgetHost.class)
public class WidgetTest {

	/** Stands in for the launcher's widget service: keeps what a provider sends by ComponentName. */
	@Implements(AppWidgetManager.class)
	public static class LauncherWidgetHost extends ShadowAppWidgetManager {
		/**
		 * Static so the test can read what the shadow instance saw; each updateAppWidget call
		 * overwrites both.
		 */
		static ComponentName provider;
		static RemoteViews views;

		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			LauncherWidgetHost.provider = provider;
			LauncherWidgetHost.views = views;
		}
	}

	/** With minute offsets, so that the widget is seen to add them to sehar and iftaar. */
	@Test
	public void mainMenuBroadcastMakesWidgetShowDateAndNextSeharOrIftaar() {
		Application app = RuntimeEnvironment.getApplication();
		// Index 0 (fajr) gets +10 minutes and index 4 (maghrib) -10, matching the shift calls
		// below; saved before the menu is built so the update can use them.
		Settings.getInstance(app).setOffset(new int[] { 10, 0, 0, 0, -10, 0 });
		Robolectric.buildActivity(Main_Menu.class).setup();
		// Runs the work the menu posted, so the widget update has happened before the asserts.
		shadowOf(Looper.getMainLooper()).idle();

		Calendar now = Calendar.getInstance();
		PrayerTime1[] pt = PT.getPrayerTimes(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DAY_OF_MONTH), 51.5074, -0.1278, 0, 0, 5);
		String time = String.format(Locale.US, "%tT", now);
		String fajr = shift(pt[0].getTime(), 10), maghrib = shift(pt[4].getTime(), -10);
		boolean iftaar = time.compareTo(fajr) >= 0 && time.compareTo(maghrib) < 0;
		// Spelled as the widget is expected to show them, not as Calendar formats them.
		String[] months = { "Jan", "Febv", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };
		String[] days = { "Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat" };

		assertEquals(new ComponentName(app, Widget.class), LauncherWidgetHost.provider);
		View shown = LauncherWidgetHost.views.apply(app, new FrameLayout(app));
		// For example, 5 March 2024, a Tuesday, gives "5 Mar ,  Tue".
		assertEquals(now.get(Calendar.DAY_OF_MONTH) + " " + months[now.get(Calendar.MONTH)] + " ,  "
				+ days[now.get(Calendar.DAY_OF_WEEK) - 1], text(shown, R.id.day_text));
		assertEquals(iftaar ? "Iftaar Time " : "Sehar Time ", text(shown, R.id.prayerName));
		assertEquals(iftaar ? maghrib : fajr, text(shown, R.id.textViewTime));
		shown.findViewById(R.id.widget).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Main_Menu.class.getName(), opened.getComponent().getClassName());
	}

	/**
	 * LocalTime wraps at midnight, so 23:55:00 plus 10 minutes gives 00:05:00 instead of failing.
	 */
	private static String shift(String time, int minutes) {
		return LocalTime.parse(time).plusMinutes(minutes).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
