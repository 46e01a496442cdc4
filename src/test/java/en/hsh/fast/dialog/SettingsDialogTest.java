/*
 * Drives the settings dialogs from a main menu rebuilt before every test, and checks that each
 * choice reaches the menu, the stored Settings and the Ramadan calendar. The click helper idles
 * the main looper after each click and returns the newest dialog, so calls chain from menu to
 * dialog to sub-dialog. seharShown reads today's fajr column and sehar recomputes it with PT for
 * comparison.
 */
package en.hsh.fast.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import en.hsh.fast.HaditPageActivity;
import en.hsh.fast.Main_Menu;
import en.hsh.fast.PrayerTime1;
import en.hsh.fast.R;
import en.hsh.fast.RamadanCalendar;
import en.hsh.fast.SendEmailNotification;
import en.hsh.fast.SendSmsActivity;
import en.hsh.fast.helper.PT;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
	/**
	 * Fixed when JUnit creates the instance, once per test, so both helpers use the same day.
	 */
	private final Calendar now = Calendar.getInstance();
	private final int today = now.get(Calendar.DAY_OF_MONTH);
	private Main_Menu menu;

	@Before
	public void setUp() {
		menu = Robolectric.buildActivity(Main_Menu.class).setup().get();
	}

	/**
	 * A null dialog means the id is looked up in the menu; the result is whatever dialog was shown
	 * last, which may be the one just clicked.
	 */
	private Dialog click(Dialog d, int id) {
		(d == null ? menu.findViewById(id) : d.findViewById(id)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** set_position runs CategoryTask: wait for its background step, then for the dialog. */
	private Dialog openPosition() throws InterruptedException {
		Dialog d = click(click(null, R.id.textViewSettings), R.id.set_position);
		// Polls up to 200 times 10 ms, about 2 s, and returns the last dialog even if it never
		// became a SettingPosition, leaving the caller's assert to fail.
		for (int i = 0; i < 200 && !(d instanceof SettingPosition); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			d = ShadowDialog.getLatestDialog();
		}
		return d;
	}

	private String seharShown() {
		menu.findViewById(R.id.textViewRamadan).performClick();
		RamadanCalendar cal = Robolectric.buildActivity(RamadanCalendar.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) cal.findViewById(R.id.listview);
		// Position today is that day's row, because row 0 of the list is the header.
		return ((TextView) lv.getAdapter().getView(today, null, lv).findViewById(R.id.calFajr))
				.getText().toString();
	}

	private String sehar(double lat, double lon, double gmt, int method, int offset) {
		PrayerTime1 p = PT.getPrayerTimes(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				today, lat, lon, gmt, 0, method)[0];
		// Adding 1440 before the modulo keeps negative offsets in range: 00:05 with offset -10
		// gives (5 - 10 + 1440) % 1440 = 1435, shown as 23:55.
		int m = (p.getHour() * 60 + p.getMinute() + offset + 1440) % 1440;
		return String.format(Locale.US, "%02d:%02d", m / 60, m % 60);
	}

	@Test
	public void settingsMenuOpensEachScreenAndCloses() throws InterruptedException {
		int[] buttons = { R.id.ButtonHadit, R.id.buttonSendMail, R.id.buttonSendSms };
		Class<?>[] screens = { HaditPageActivity.class, SendEmailNotification.class,
				SendSmsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			Dialog sd = click(null, R.id.textViewSettings);
			assertTrue(sd instanceof SettingsDialog);
			click(sd, buttons[i]);
			// Each button must close the settings dialog and start its own screen.
			assertFalse(sd.isShowing());
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		Dialog sd = click(null, R.id.textViewSettings);
		assertTrue(click(sd, R.id.set_calcul) instanceof SettingCalcul);
		assertFalse(sd.isShowing());
		sd = click(null, R.id.textViewSettings);
		click(sd, R.id.set_exit);
		assertFalse(sd.isShowing());
		// Exit only closes the dialog; nothing is started.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertTrue(openPosition() instanceof SettingPosition);
	}

	@Test
	public void calculationMethodAndFajrOffsetChangeSeharInCalendar() {
		Dialog d = click(null, R.id.textViewMethod);
		((Spinner) d.findViewById(R.id.set_cal_method)).setSelection(3); // methode_val 4
		((EditText) d.findViewById(R.id.set_cal_fadjr)).setText("10");
		click(d, R.id.set_cal_save);
		assertFalse(d.isShowing());
		// The calendar must reflect both the new method and the 10-minute offset.
		assertEquals(sehar(51.5074, -0.1278, 0, 4, 10), seharShown());
	}

	/** Pakistan is the 2nd country of cities.csv, Lahore its 2nd city (31.5204, 74.3587, GMT 5). */
	private Dialog chooseLahore() throws InterruptedException {
		Dialog d = openPosition();
		((Spinner) d.findViewById(R.id.spinCountry)).setSelection(1);
		// Idling lets the country choice refill the city spinner before a city is picked.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) d.findViewById(R.id.spinCity)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	@Test
	public void chosenCityGoesToMainMenuAndTimes() throws InterruptedException {
		click(chooseLahore(), R.id.param_save);
		String text = ((TextView) menu.findViewById(R.id.textViewShowDate)).getText().toString();
		assertTrue(text, text.endsWith("City : Lahore\nCountry :  Pakistan"));
		assertEquals(31.5204, Settings.getInstance(menu).getLat(), 0);
		// Lahore's coordinates with GMT 5, method 5 as when nothing was chosen, and no offset.
		assertEquals(sehar(31.5204, 74.3587, 5, 5, 0), seharShown());
	}

	@Test
	public void emptyLatitudeKeepsStoredOne() throws InterruptedException {
		Dialog d = chooseLahore();
		((EditText) d.findViewById(R.id.latparam)).setText("");
		click(d, R.id.param_save);
		// With the latitude field emptied, saving keeps the stored London latitude while the
		// longitude still takes Lahore's, so each field is saved on its own.
		assertEquals(51.5074, Settings.getInstance(menu).getLat(), 0);
		assertEquals(74.3587, Settings.getInstance(menu).getLon(), 0);
	}
}
