/*
 * Checks the splash delay to the millisecond and the main menu's date text. The splash is stepped
 * 2900 ms then 100 ms, the intent it started builds the menu, and the expected text is derived
 * from today's Calendar and Utils' Hijri conversion.
 */
package en.hsh.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import en.hsh.fast.helper.Utils;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainMenuWithHijriDateTodayAndPlace() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		// Nothing may start before 3 s, so a shorter delay fails here and a longer one fails at
		// the next step.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main_Menu.class.getName(), next.getComponent().getClassName());

		Main_Menu menu = Robolectric.buildActivity(Main_Menu.class, next).setup().get();
		Calendar now = Calendar.getInstance();
		String hijri = Main_Menu.monthAR[Utils.julian2Hijir(Utils.calendar2Julian(now)).month];
		// Locale.US gives English short names, and %d has no padding: 5 March 2024, a Tuesday,
		// gives "Tue 5 Mar".
		String date = String.format(Locale.US, "%ta %d %tb", now, now.get(Calendar.DAY_OF_MONTH), now);
		String text = ((TextView) menu.findViewById(R.id.textViewShowDate)).getText().toString();
		assertEquals(hijri, text.substring(0, text.indexOf(" - ")));
		assertEquals(true, text.contains("Date :  " + date + " \n"));
		assertEquals(true, text.endsWith("City : London\nCountry :  UK"));
	}
}
