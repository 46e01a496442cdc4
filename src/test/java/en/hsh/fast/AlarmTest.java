/*
 * Robolectric tests that walk the UI from Main_Menu into SetAlarm, read the alarms it leaves in
 * the shadow AlarmManager, and fire their saved intents as broadcasts. Expected times are
 * recomputed from PT and the stored Settings rather than taken from the app, so the tests hold at
 * any time of day.
 */
package en.hsh.fast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import en.hsh.fast.dialog.SetAlarm;
import en.hsh.fast.dialog.Settings;
import en.hsh.fast.helper.PT;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** SetAlarm, opened from the main menu, and what its alarms do when they fire. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens SetAlarm from the main menu, checks alarm and notification, clicks "Set Alarm". */
	private List<ScheduledAlarm> setAlarm() {
		Main_Menu menu = Robolectric.buildActivity(Main_Menu.class).setup().get();
		menu.findViewById(R.id.textViewiftar).performClick();
		// The click only records the intent; building SetAlarm with it is what starts the screen.
		Intent next = shadowOf(menu).getNextStartedActivity();
		SetAlarm set = Robolectric.buildActivity(SetAlarm.class, next).setup().get();
		((CheckBox) set.findViewById(R.id.checkBox)).setChecked(true);
		((CheckBox) set.findViewById(R.id.checkBox1)).setChecked(true);
		// Clicked at once: the next time, computed in a background thread, is waited for.
		set.findViewById(R.id.button).performClick();
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private static Intent firedBy(List<ScheduledAlarm> alarms, Class<?> receiver) {
		for (ScheduledAlarm a : alarms) {
			// Each alarm's PendingIntent keeps the intent it was created with, whose component
			// names the receiver.
			Intent saved = shadowOf(a.operation).getSavedIntent();
			if (saved.getComponent().getClassName().equals(receiver.getName()))
				return saved;
		}
		// Finding no such alarm is itself an assertion failure.
		throw new AssertionError("no alarm for " + receiver.getName());
	}

	/** Today's fajr (0) and maghrib (1) plus the stored offsets, in seconds of the day. */
	private int[] seharIftaar() {
		Settings s = Settings.getInstance(app);
		Calendar now = Calendar.getInstance();
		PrayerTime1[] p = PT.getPrayerTimes(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DAY_OF_MONTH), s.getLat(), s.getLon(), s.getGmt2(), s.getDst(), s.getMethod());
		int[] off = s.getOffset();
		int[] t = new int[2];
		for (int i = 0; i < 2; i++) {
			// Index 0 is fajr and 4 is maghrib, both in the prayer array and in the offsets.
			PrayerTime1 q = p[i * 4];
			// Adding a day before the modulo keeps small negatives in range: fajr at 600 s with
			// offset -20 gives 85800, which is 23:50:00.
			t[i] = (q.getHour() * 3600 + q.getMinute() * 60 + q.getSecond() + off[i * 4] * 60 + 86400) % 86400;
		}
		return t;
	}

	private static int secondOfDay(Calendar c) {
		return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
	}

	@Test
	public void setAlarmSchedulesAlarmAndNotificationAtNextSeharOrIftaar() throws Exception {
		List<ScheduledAlarm> alarms = setAlarm();
		int[] t = seharIftaar();
		Calendar when = Calendar.getInstance();
		int now = secondOfDay(when);
		// Trace: with sehar at 18000 and iftaar at 72000, now 30000 picks iftaar today, and now
		// 80000 picks sehar tomorrow at today's sehar seconds. A tie with a time still counts as
		// before it.
		int at = now <= t[0] ? t[0] : now <= t[1] ? t[1] : t[0];
		if (now > t[1])
			when.add(Calendar.DATE, 1);
		when.set(Calendar.HOUR_OF_DAY, at / 3600);
		when.set(Calendar.MINUTE, at / 60 % 60);
		when.set(Calendar.SECOND, at % 60);
		// Zeroing milliseconds lets the trigger time be compared exactly.
		when.set(Calendar.MILLISECOND, 0);

		assertEquals(2, alarms.size());
		for (ScheduledAlarm a : alarms) {
			assertEquals(AlarmManager.RTC_WAKEUP, a.type);
			assertEquals(when.getTimeInMillis(), a.triggerAtTime);
		}
		firedBy(alarms, AlarmReceiver.class);
		// Iftaar when now falls after sehar and up to iftaar, sehar otherwise, matching the choice
		// of at above.
		assertEquals(now > t[0] && now <= t[1] ? "Iftaar Time" : "Sehar Time",
				firedBy(alarms, DialogReciever.class).getStringExtra("AlarmTime"));
	}

	@Test
	public void seharNotificationOpensPopUpNamingIftarNext() throws Exception {
		// Fajr moved to an hour from now, so the next alarm is sehar at any time of day.
		int[] t = seharIftaar();
		int now = secondOfDay(Calendar.getInstance());
		// Minutes from today's sehar to one hour from now, wrapped into a day: now 36000 with
		// sehar at 18000 gives 360; integer division can land sehar up to 59 s early. All other
		// offsets become 0.
		Settings.getInstance(app).setOffset(new int[] {(now + 3600 - t[0] + 86400) % 86400 / 60, 0, 0, 0, 0, 0});
		app.sendBroadcast(firedBy(setAlarm(), DialogReciever.class));
		// Runs the receiver, which is queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();

		Intent popUp = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmPopUp.class.getName(), popUp.getComponent().getClassName());
		Robolectric.buildActivity(AlarmPopUp.class, popUp).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sehar Time!!!", shadowOf(dialog).getTitle().toString());
		assertEquals("Next is Iftar", shadowOf(dialog).getMessage().toString());
		// A notification with id 1 must exist by now.
		Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		assertEquals("Sehar Time", shadowOf(note).getContentTitle().toString());
		assertEquals(FastTiming.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void alarmWithoutRingtoneShowsErrorToast() throws Exception {
		app.sendBroadcast(firedBy(setAlarm(), AlarmReceiver.class));
		// Polls up to 100 times, 20 ms apart, idling the main looper each time, and stops as soon
		// as the toast shows.
		for (int i = 0; i < 100 && !"ERROR: Sonnerie".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("ERROR: Sonnerie", ShadowToast.getTextOfLatestToast());
	}
}
