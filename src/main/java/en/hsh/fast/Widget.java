/*
 * A home screen widget that shows the date and the next of today's sehar or iftaar times. All the
 * work happens in onReceive, which runs for every broadcast the provider gets. It rebuilds the
 * name maps, computes the day's times from Settings, and shifts them by the saved minute offsets
 * through getTimeInMillis. It then picks which event comes next by time of day and pushes one
 * RemoteViews to every instance of this provider. Tapping the widget opens Main_Menu.
 */
package en.hsh.fast;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import en.hsh.fast.dialog.Settings;
import en.hsh.fast.helper.PT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Widget extends AppWidgetProvider {

	String showPrayer;

	/**
	 * Static, so it is read once when the class loads.
	 */
	private static int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	/**
	 * Keys are Calendar constants, so they match now.get directly; months are zero-based here.
	 */
	private Map<Integer, String> dayOfWeek;
	private Map<Integer, String> month;
	String shownextprayertime;
	Context context;
	Settings settings;
	Calendar calSet;
	int[] minuteOffsets;

	/**
	 * Set to the parsed time of the chosen event in the first two branches only.
	 */
	Date mDate;

	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.i("AndroidWidgetSample", "Onupdate called for " + this);
		RemoteViews updateViews = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		Intent i = new Intent();
		if (i.getAction().equals("ACTION_WIDGET_UPDATE_FROM_ACTIVITY")) {
			String displayText = i.getExtras().getString(
					"INTENT_EXTRA_WIDGET TEXT");
			updateViews.setTextViewText(R.id.day_text, displayText);
		} else {
			updateViews.setTextViewText(R.id.day_text, showPrayer);
		}

	}

	/**
	 * Overrides AppWidgetProvider.onReceive without calling super, so the base class's dispatch to
	 * onUpdate does not take place. This method handles each broadcast itself.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		dayOfWeek = new HashMap<Integer, String>();
		dayOfWeek.put(Calendar.MONDAY, "Mon");
		dayOfWeek.put(Calendar.TUESDAY, "Tue");
		dayOfWeek.put(Calendar.WEDNESDAY, "Wed");
		dayOfWeek.put(Calendar.THURSDAY, "Thur");
		dayOfWeek.put(Calendar.FRIDAY, "Fri");
		dayOfWeek.put(Calendar.SATURDAY, "Sat");
		dayOfWeek.put(Calendar.SUNDAY, "Sun");

		month = new HashMap<Integer, String>();
		month.put(Calendar.JANUARY, "Jan");
		month.put(Calendar.FEBRUARY, "Febv");
		month.put(Calendar.MARCH, "Mar");
		month.put(Calendar.APRIL, "Apr");
		month.put(Calendar.MAY, "May");
		month.put(Calendar.JUNE, "June");
		month.put(Calendar.JULY, "July");
		month.put(Calendar.AUGUST, "Aug");
		month.put(Calendar.SEPTEMBER, "Sept");
		month.put(Calendar.OCTOBER, "Oct");
		month.put(Calendar.NOVEMBER, "Nov");
		month.put(Calendar.DECEMBER, "Dec");

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget);

		Settings settings = Settings.getInstance(context);

		Calendar now = Calendar.getInstance();
		// The month argument is one-based, unlike the month map keys above, so 1 is added. Indexes
		// 0 to 5 of the result are read.
		PrayerTime1[] prayerTimes = PT.getPrayerTimes(now.get(Calendar.YEAR),
				now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
				settings.getLat(), settings.getLon(), settings.getGmt2(),
				settings.getDst(), settings.getMethod());

		minuteOffsets = settings.getOffset();
		String[] times = new String[6];
		times[0] = prayerTimes[0].getTime();
		times[1] = prayerTimes[1].getTime();
		times[2] = prayerTimes[2].getTime();
		times[3] = prayerTimes[3].getTime();
		times[4] = prayerTimes[4].getTime();
		times[5] = prayerTimes[5].getTime();
		String[] time2 = getTimeInMillis(times, minuteOffsets);
		/** The given date */
		String date = new SimpleDateFormat("HH:mm:ss").format(now.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Date d = new Date();
		try {
			d = sdf.parse(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		Date fjar = new Date();
		try {
			fjar = sdf.parse(time2[0]);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date magrib = new Date();
		try {
			magrib = sdf.parse(time2[4]);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Before sehar the widget shows sehar, up to and including iftaar it shows iftaar, and
		// later in the day it shows today's sehar time again.
		if (d.compareTo(fjar) < 0) {
			shownextprayertime = "Sehar Time ";
			showPrayer = time2[0];
			mDate = fjar;

		} else if (d.compareTo(magrib) <= 0) {
			shownextprayertime = "Iftaar Time ";
			showPrayer = time2[4];
			mDate = magrib;

		} else if (d.compareTo(magrib) > 0 || d.compareTo(fjar) < 0) {
			shownextprayertime = "Sehar Time ";
			showPrayer = time2[0];
		} else {
			Toast.makeText(context, "Sorry Connection Problem ",
					Toast.LENGTH_LONG).show();
		}

		String month_name = month.get(now.get(Calendar.MONTH));
		String day_name = dayOfWeek.get(now.get(Calendar.DAY_OF_WEEK));
		// For the 5th of March on a Tuesday this yields "5 Mar ,  Tue".
		String month_date = now.get(Calendar.DAY_OF_MONTH) + " " + month_name
				+ " " + ", " + " " + day_name;

		remoteViews.setTextViewText(R.id.day_text, month_date);
		remoteViews.setTextViewText(R.id.textViewTime, showPrayer);
		remoteViews.setTextViewText(R.id.prayerName, shownextprayertime);

		Intent defineIntent = new Intent(context, Main_Menu.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				defineIntent, 0);

		// The pending intent that starts Main_Menu is attached to the R.id.widget view, so a tap
		// on it opens the app.
		remoteViews.setOnClickPendingIntent(R.id.widget, pendingIntent);

		// Updating by ComponentName applies the same views to every placed instance of this
		// provider.
		ComponentName thisWidget = new ComponentName(context,
				Widget.class);

		AppWidgetManager manager = AppWidgetManager.getInstance(context);

		manager.updateAppWidget(thisWidget, remoteViews);
	}

	/**
	 * Works as in the activities: each HH:mm:ss entry is shifted by its minute offset, written
	 * back into mTime and returned. For example, 04:30:00 with offset 5 becomes 04:35:00.
	 * timeOffset must have at most six entries. The offset calendar is kept in the calSet field.
	 */
	private String[] getTimeInMillis(String[] mTime, int[] timeOffset) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date();

		/*
		 * A Calendar Object for converting each minute offset from Settings
		 * to milliseconds
		 */
		long[] mili = new long[6];
		long[] prayerMillis = new long[6];
		long[] newOldMilis = new long[6];
		calSet = Calendar.getInstance();
		for (int i = 0; i < timeOffset.length; i++) {
			calSet.setTimeInMillis(timeOffset[i] * 60 * 1000);
			mili[i] = calSet.getTimeInMillis();

			try {

				date = sdf.parse(mTime[i]);
			} catch (ParseException e) {

				e.printStackTrace();
			}
			prayerMillis[i] = date.getTime();
			newOldMilis[i] = mili[i] + prayerMillis[i];
			calendar.setTimeInMillis(newOldMilis[i]);
			mTime[i] = sdf.format(calendar.getTime());
		}

		return mTime;
	}
}
