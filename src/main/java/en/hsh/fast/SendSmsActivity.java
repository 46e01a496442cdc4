/*
 * Sends today's sehar and iftaar times as a text message, either straight to a typed number or
 * through a contact list screen. onCreate first runs nextPrayerTime, which computes the day's
 * times from Settings, shifts them by the saved minute offsets through getTimeInMillis and records
 * which one comes next. The message text is then built once from those fields, so this order in
 * onCreate must be kept. onClick routes both buttons by view id.
 */
package en.hsh.fast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import en.hsh.fast.dialog.Settings;
import en.hsh.fast.helper.PT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SendSmsActivity extends Activity implements View.OnClickListener {

	Button btnSend, btnShowContactList;
	EditText frndNumber;
	private Date fjar;

	private Date magrib;
	private String showPrayer;
	private String mSeharTime;
	private String mIftaarTime;
	private String mNextSeharIftaar;
	private int[] minuteOffsets;
	private Context mContext;
	private Settings settings;
	/**
	 * Fixed message text, built in onCreate and reused by both buttons. It is not rebuilt while
	 * the activity stays open.
	 */
	String description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_sms);
		mContext = this;

		// next prayer time method
		nextPrayerTime();
		btnSend = (Button) findViewById(R.id.buttonSend);
		frndNumber = (EditText) findViewById(R.id.editTextPhoneNo);

		btnSend.setOnClickListener(this);

		btnShowContactList = (Button) findViewById(R.id.buttonShowList);
		btnShowContactList.setOnClickListener(this);

		// description of message
		description = "Next is " + mNextSeharIftaar + " " + showPrayer
				+ "\nSehar Time is  " + mSeharTime + "\nIftaar Time is "
				+ mIftaarTime;

	}

	private void nextPrayerTime() {
		settings = Settings.getInstance(mContext);
		Calendar now = Calendar.getInstance();
		// The month is passed one-based. At least six results are needed, since indexes 0 to 5 are
		// read.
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
		mSeharTime = time2[0];
		mIftaarTime = time2[4];
		/** The given date */
		String date = new SimpleDateFormat("HH:mm:ss").format(now.getTime());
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

		// The times are compared by time of day only: before sehar gives sehar, up to iftaar
		// gives iftaar, and after iftaar gives today's sehar time again.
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
	 * Shifts each HH:mm:ss entry by its minute offset and writes it back into mTime; for example,
	 * 18:45:00 with offset -3 becomes 18:42:00. timeOffset may have at most six entries, and when
	 * it is shorter the later mTime entries are left as they are.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSend:
			String phoneNo = frndNumber.getText().toString();
			try {
				// No sent or delivery intents are passed, so the toast only means the call
				// returned without throwing, not that the message arrived. An empty number makes
				// sendTextMessage throw, which lands in the catch branch.
				SmsManager smsManager = SmsManager.getDefault();
				smsManager.sendTextMessage(phoneNo, null, description, null,
						null);
				Toast.makeText(getApplicationContext(), "SMS Sent!",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						"SMS faild, please try again later!",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			break;

		case R.id.buttonShowList:
			// Hands the same message text to the contact list screen under the extra key
			// "description".
			Intent in = new Intent(this, ContactListActivity.class);
			in.putExtra("description", description);
			startActivity(in);
			break;
		default:
			break;
		}
	}

}
