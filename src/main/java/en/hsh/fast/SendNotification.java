/*
 * Lets the user email today's sehar and iftaar times through an HTTP GET to a mailer script.
 * onCreate binds the form and then calls nextPrayerTime. That method computes the day's times from
 * Settings, shifts them by the saved minute offsets through getTimeInMillis, and stores in fields
 * which of the two comes next. The send button is wired only after this, so those fields are
 * filled before login reads them to build the subject and body. A click checks connectivity, then
 * login sends the form values and shows the server's answer in the notify view.
 */
package en.hsh.fast;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import en.hsh.fast.dialog.Settings;
import en.hsh.fast.helper.HttpUtils;
import en.hsh.fast.helper.Network;
import en.hsh.fast.helper.PT;
import en.hsh.fast.helper.ShowMessagesDialogsUtitly;
import en.hsh.fast.interfaces.HttpResponseCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendNotification extends Activity {

	/**
	 * Filled from the form each time login runs: yourName takes the text of the to field and
	 * friendName the text of the from field.
	 */
	String yourName;
	String friendName;
	EditText to, from;
	TextView notify;

	private static final String TAG_SUCCESS = "success";
	private Date fjar;

	private Date magrib;
	/**
	 * showPrayer holds the time of whichever event comes next and mNextSeharIftaar its label;
	 * mSeharTime and mIftaarTime are the offset-shifted entries 0 and 4.
	 */
	private String showPrayer;
	private String mSeharTime;
	private String mIftaarTime;
	private String mNextSeharIftaar;
	private int[] minuteOffsets;
	private Context mContext;
	private Settings settings;

	public static final String URL_Dictionary = "http://mailer.example/ramadan/mailer.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_notify);
		mContext = this;

		to = (EditText) findViewById(R.id.editTextPersonal);
		from = (EditText) findViewById(R.id.editTextTo);
		notify = (TextView) findViewById(R.id.textViewNotify);
		final Button send = (Button) findViewById(R.id.buttonSend);

		// Runs before the listener is attached, so the subject and body fields are set before any
		// click can reach login. The values are computed once and are not refreshed while the
		// activity stays open.
		nextPrayerTime();

		send.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Sending is guarded twice: this test scans every network for a connected state,
				// and login repeats the check through Network.haveNetworkConnection.
				if (!isNetworkAvailable()) {
					Toast.makeText(mContext, "No Netwrok Connection!!!",
							Toast.LENGTH_LONG).show();
				} else {
					login();
				}

			}
		});

	}

	private void nextPrayerTime() {
		settings = Settings.getInstance(mContext);
		Calendar now = Calendar.getInstance();
		// Calendar months are zero-based, so 1 is added to give a one-based month. The result must
		// hold at least six entries, since indexes 0 to 5 are read below.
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
		// The times array is shifted in place and returned, so time2 and times are the same array.
		String[] time2 = getTimeInMillis(times, minuteOffsets);
		mSeharTime = time2[0];
		mIftaarTime = time2[4];
		/** The given date */
		String date = new SimpleDateFormat("HH:mm:ss").format(now.getTime());
		// Formatting the current time and parsing it back with the same HH:mm:ss pattern drops the
		// date, so d, fjar and magrib fall on the same day and compareTo compares only time of
		// day.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Date d = new Date();
		try {
			d = sdf.parse(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		fjar = new Date();
		try {
			fjar = sdf.parse(time2[0]);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		magrib = new Date();
		try {
			magrib = sdf.parse(time2[4]);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// With sehar at 04:30:00 and iftaar at 18:45:00: 03:00:00 picks Sehar at 04:30:00,
		// 14:00:00 picks Iftaar at 18:45:00, and 20:00:00 falls to the third branch, which shows
		// today's sehar time again.
		if (d.compareTo(fjar) < 0) {
			showPrayer = time2[0];
			mNextSeharIftaar = "Sehar Time";

		} else if (d.compareTo(magrib) <= 0) {
			mNextSeharIftaar = "Iftaar Time";
			showPrayer = time2[4];
		} else if (d.compareTo(magrib) > 0 || d.compareTo(fjar) < 0) {

			mNextSeharIftaar = "Sehar Time";
			showPrayer = time2[0];

		} else {
			Toast.makeText(mContext, "Sorry Connection Problem ",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Adds each minute offset to the matching HH:mm:ss string, writes the result back into mTime
	 * and returns that array. For example, 05:10:00 parses to that time on the epoch day, offset 2
	 * adds 120000 ms, and the result formats back as 05:12:00. The loop follows timeOffset, which
	 * may hold at most six entries; mTime entries past its length are left unshifted.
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
		Calendar calSet = Calendar.getInstance();
		for (int i = 0; i < timeOffset.length; i++) {
			// Minutes times 60000 gives the shift in milliseconds, and the calendar passes it
			// through unchanged. A negative offset moves the time earlier.
			calSet.setTimeInMillis(timeOffset[i] * 60 * 1000);
			mili[i] = calSet.getTimeInMillis();

			try {

				date = sdf.parse(mTime[i]);
			} catch (ParseException e) {

				e.printStackTrace();
			}
			// If parsing fails, date still holds the previous entry's time, or the current instant
			// on the first pass, and that value is shifted instead.
			prayerMillis[i] = date.getTime();
			newOldMilis[i] = mili[i] + prayerMillis[i];
			calendar.setTimeInMillis(newOldMilis[i]);
			// Only the time of day is formatted, so a shift past midnight wraps: 23:58:00 plus 5
			// minutes gives 00:03:00.
			mTime[i] = sdf.format(calendar.getTime());
		}

		return mTime;
	}

	/**
	 * Returns true as soon as any network reported by the ConnectivityManager is CONNECTED. A null
	 * manager or a null list gives false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// if no network is available networkInfo will be null, otherwise check
		// if we are connected
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void login() {
		yourName = to.getText().toString();
		friendName = from.getText().toString();

		// The subject is only the label of the next event. The body reads, for example, "Next is
		// Iftaar Time 18:45:00", followed by one line with the sehar time and one with the iftaar
		// time.
		final String subject = mNextSeharIftaar;

		final String description = "Next is " + mNextSeharIftaar + " "
				+ showPrayer + "\nSehar Time is  " + mSeharTime
				+ "\nIftaar Time is " + mIftaarTime;

		if (!Network.haveNetworkConnection(mContext)) {
			Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
		} else {
			// Display Progress bar
			ShowMessagesDialogsUtitly.showProgressDialog(mContext);

			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("to", yourName);
			parameters.put("from", friendName);
			parameters.put("subject", subject);
			parameters.put("description", description);

			HttpUtils.httpGetRequestWithParam(mContext, URL_Dictionary,
					parameters, new HttpResponseCallback() {

						@Override
						public void onCompleteHttpResponse(String whichUrl,
								String response) {
							// Hide Progress bar
							ShowMessagesDialogsUtitly.hideProgressDialog();

							// A null response is reported the same way as a body that is not the
							// expected JSON.
							if (response != null) {
								try {

									Log.d("Login Response", response);
									// The success text is shown and the fields cleared only when
									// the body parses as JSON holding a "response" object. Any
									// other body is reported as a server error and the form is
									// left as it was.
									JSONObject json = new JSONObject(response);
									json.getJSONObject("response");
									notify.setText("email sent successfully");
									to.setText("");
									from.setText("");

								} catch (Exception e) {
									e.printStackTrace();
									notify.setText("SERVER ERROR");
								}
							} else {
								notify.setText("SERVER ERROR");
							}
						}
					});

		}

	}
}
