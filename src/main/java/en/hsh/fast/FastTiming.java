/*
 * Main screen: shows the Hijri month and year, the next sehar or iftar time with a matching dua
 * image, and a randomly chosen hadith, plus a banner ad whose lifecycle follows the activity.
 * nextPrayerTime fetches today's six prayer times for the saved location and method. It shifts
 * each time by its per-prayer minute offset through getTimeInMillis, then compares the current
 * clock time with fajr and maghrib. Those comparisons use time of day only.
 */
package en.hsh.fast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import en.hsh.fast.dbhelper.DateHijir;
import en.hsh.fast.dialog.Settings;
import en.hsh.fast.helper.PT;
import en.hsh.fast.helper.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FastTiming extends Activity {
	/**
	 * Index 0 is empty so that a Hijri month number from 1 to 12 indexes its name directly.
	 */
	static final String[] monthAR = { "", "Muharram", "Safar", "Rabi ul Awwal",
			"Rabi uth Thaani", "Jumaada ul Awwal", "Jumaada uth Thaani",
			"Rajab", "Sha'baan", "Ramadhaan", "Shawwaal", "Dhul Qa'dah",
			"Dhul Hijjah" };
	private AdView mAdView;
	private TextView showPrayer;
	private ImageView mDuaImageView;
	private TextView seharIftaar;
	private List<String> mHadit;
	private String[] splitArray;
	Random randomGenerator;
	private Context mContext;
	private Settings settings;
	private int[] offsets;
	private Date fjar;
	private Date magrib;

	/**
	 * Converts a Hijri day and month in year yearH to a Gregorian date string. If that date falls
	 * before startYear it retries with the next Hijri year, so the result is the first occurrence
	 * in or after startYear. The recursion ends once the converted Gregorian year reaches
	 * startYear.
	 */
	private String getArabicDate(DateHijir dh, int yearH, int startYear) {
		en.hsh.fast.dbhelper.Date dd = Utils.julian2calendar(Utils
				.hijir2Julian(dh.day, dh.month, yearH));

		if (dd.year < startYear)
			return getArabicDate(dh, yearH + 1, startYear);

		return Utils.calendar2str(dd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fast_timing);
		loadAds();
		mContext = this;
		mHadit = new ArrayList<String>();
		seharIftaar = (TextView) findViewById(R.id.textViewSehar);
		mDuaImageView = (ImageView) findViewById(R.id.imageViewDua);

		Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(),
				"font/calibri.otf");

		Calendar now = Calendar.getInstance();
		double julian1 = Utils.calendar2Julian(now);
		en.hsh.fast.dbhelper.Date dd = Utils.julian2Hijir(julian1);
		int yearH = dd.year;

		TextView haditTxt = (TextView) findViewById(R.id.textViewHadit);
		TextView monthYear = (TextView) findViewById(R.id.monthHijri);
		TextView yearHijri = (TextView) findViewById(R.id.dateHijri);
		TextView title = (TextView) findViewById(R.id.textViewTitle);
		haditTxt.setTypeface(tf);
		monthYear.setTypeface(tf);
		yearHijri.setTypeface(tf);
		title.setTypeface(tf);

		// Pairs the Hijri month name with the Gregorian year; the view below shows the Hijri year.
		monthYear.setText(monthAR[dd.month] + " " + now.get(Calendar.YEAR));
		yearHijri.setText("( " + yearH + " AH )");
		nextPrayerTime();

		randomGenerator = new Random();

		haditTxt.setGravity(Gravity.CENTER);

		// hadiths from which one is picked at random
		mHadit.add("One who while fasting does not guard his tongue from telling lies and does not refrain from bad deeds, is not respecting his fast. Allah does not approve of mere abstention from food.Holy Prophet (s)");
		mHadit.add("When you are fasting, you should not speak ill of anybody, nor should you be rough and noisy. If anybody speaks ill of you or tries to pick a quarrel with you, reply him not, but say to him that you are fasting.Holy Prophet (s)");
		mHadit.add("A person gets the same reward by reciting in this month, one verse of the Holy Quran, as others do by reciting the whole of the Quran in other months.Holy Prophet (s)");
		mHadit.add("The day of your fast should not be like any ordinary day. When you fast, all your senses - eyes, ears, tongue, hands and feet must fast with you.Imam Jafar as-Sadiq (a)");
		mHadit.add(" A person gets the same reward by reciting in this month, one verse of the Holy Quran, as others do by reciting the whole of the Quran in other months. Holy Prophet (s)");
		mHadit.add("O Jabir! Whoever during the month of Ramadan, fasts in its days, stands up for prayers in parts of the night, controls his desires and emotions, puts a rein on his tongue, keeps his eyes down, and does not injure the feelings of others, will become as free of sins as the day he was bor.\n Imam Muhammad al-Baqir (a)");
		mHadit.add("The sleep of a fasting person is worship, his silence is glorification (of Allah), his prayers are answered and his actions are multiplied.\n Imam Ali (a)");
		mHadit.add("The prayer of a fasting person at the time of iftar is never rejected \n Imam Ali (a)");
		mHadit.add(" Whoever is prevented from food that he likes, because of his fast, Allah will feed him from the food of Heaven and from its drink. \n Holy Prophet (s)");
		mHadit.add("Unfortunate is the person who is deprived of the forgiveness of Allah during this great month (of Ramadan) Holy Prophet (s)");
		mHadit.add("If people understood what good there was in the month of Ramadan, they would have liked that it last for a year.\n Holy Prophet (s)");

		// Each pass overwrites the text, so only the last random pick stays on screen.
		for (int j = 0; j < mHadit.size(); j++) {
			int k = randomGenerator.nextInt(mHadit.size());
			haditTxt.setText(mHadit.get(k));
		}
	}

	private void nextPrayerTime() {
		settings = Settings.getInstance(mContext);
		Calendar now = Calendar.getInstance();

		// Calendar.MONTH is zero-based, hence the + 1. The offsets index the prayers in the order
		// listed below.
		PrayerTime1[] prayerTimes = PT.getPrayerTimes(now.get(Calendar.YEAR),
				now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
				settings.getLat(), settings.getLon(), settings.getGmt2(),
				settings.getDst(), settings.getMethod());

		// 0 fajr
		// 1 shrouq
		// 2 dohr
		// 3 asser
		// 4 magrib
		// 5 isha

		offsets = settings.getOffset();
		String[] time = { prayerTimes[0].getTime(), prayerTimes[1].getTime(),
				prayerTimes[2].getTime(), prayerTimes[3].getTime(),
				prayerTimes[4].getTime(), prayerTimes[5].getTime() };

		String[] getTime = getTimeInMillis(time, offsets);

		showPrayer = (TextView) findViewById(R.id.textViewNextTime);
		// Formatting now as HH:mm:ss and parsing it back drops the date, so current, fjar and
		// magrib all fall on the same base day and compare by time of day alone.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		String formattedDate = df.format(now.getTime());
		Date current = new Date();
		try {
			current = df.parse(formattedDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		fjar = new Date();
		try {
			fjar = df.parse(getTime[0]);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		magrib = new Date();
		try {
			magrib = df.parse(getTime[4]);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// if current time is less than fjar
		// need to write Sehar Time | time

		if (current.compareTo(fjar) < 0) {
			mDuaImageView.setImageResource(R.drawable.dua1);
			showPrayer.setText("");
			seharIftaar.setText("");
			seharIftaar.setText("Sehar Time");
			showPrayer.setText(getTime[0]);

			// magrib time
		} else if (current.compareTo(magrib) < 0) {
			// Between fajr and maghrib the next event is iftar, so the maghrib time is shown.
			mDuaImageView.setImageResource(R.drawable.dua);
			showPrayer.setText("");
			seharIftaar.setText("");
			seharIftaar.setText("Iftaar Time");
			showPrayer.setText(getTime[4]);
			// when time is equal to mghrieb | azan maghrieb
		} else if (current.compareTo(magrib) <= 0
				&& current.compareTo(fjar) >= 0) {
			// Earlier branches take every time before maghrib, so this branch runs only when
			// current equals maghrib to the second.
			mDuaImageView.setImageResource(R.drawable.dua);
			seharIftaar.setText("Iftaar Time");
			showPrayer.setText(getTime[4]);
		} else {
			// After maghrib the next sehar is shown, using today's fajr time.
			mDuaImageView.setImageResource(R.drawable.dua1);
			seharIftaar.setText("Sehar Time");
			showPrayer.setText("");
			showPrayer.setText(getTime[0]);
		}

	}

	/**
	 * Adds offsets[i] minutes to time[i] for each offset, writes the result back into the same
	 * array and returns it. Example: "04:30:00" with offset 2 becomes "04:32:00", and "23:58:00"
	 * with offset 5 wraps to "00:03:00" because only the time of day is formatted. A negative
	 * offset moves a time earlier. time needs at least offsets.length entries.
	 */
	private String[] getTimeInMillis(String[] time, int[] offsets) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date();
		long[] mili = new long[6];
		long[] prayerMillis = new long[6];
		long[] newOldMilis = new long[6];

		Calendar calSet = Calendar.getInstance();

		for (int i = 0; i < offsets.length; i++) {

			// Offset minutes times 60000 gives milliseconds; the Calendar round trip returns the
			// same value.
			calSet.setTimeInMillis(offsets[i] * 60000);
			mili[i] = calSet.getTimeInMillis(); // in milis

			try {
				// If parsing fails, date keeps its previous value: the prior prayer's parsed time,
				// or the current moment on the first pass.
				date = df.parse(time[i]);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			prayerMillis[i] = date.getTime();

			// prayer time shifted by its offset in minutes
			newOldMilis[i] = mili[i] + prayerMillis[i];

			calendar.setTimeInMillis(newOldMilis[i]);
			time[i] = df.format(calendar.getTime());

		}

		return time;
	}

	/**
	 * Must run after setContentView, since it looks up the AdView in the inflated layout.
	 * onResume, onPause and onDestroy then pass the activity lifecycle on to that AdView.
	 */
	private void loadAds() {
		// Google Add
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mAdView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdView.destroy();
	}

}
