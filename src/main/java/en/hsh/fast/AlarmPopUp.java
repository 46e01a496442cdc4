/*
 * Shows the alarm screen when a fasting alarm fires. It vibrates briefly, reads the alarm name
 * from the launching Intent's extras and works out which meal comes next. It then opens a modal
 * dialog and posts a status-bar notification that both say so. The dialog's one button and the
 * notification both lead back to FastTiming.
 */
package en.hsh.fast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

public class AlarmPopUp extends Activity {
	private static final int DIALOG_ALARM = 0;
	/**
	 * Alarm name from the "AlarmTime" extra; it stays empty when the Intent has no extras, and it
	 * titles both the dialog and the notification.
	 */
	private String time = "";
	private String notify = "";
	private int m_alarmId;
	Context mContext;
	String nextTime;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mVibrator.vibrate(300);
		mContext = this;
		Intent intent = getIntent();
		Bundle b = intent.getExtras();

		if (b != null) {
			m_alarmId = b.getInt("AlarmID", -1);
			time = b.getString("AlarmTime");
			notify = b.getString("noTime");
			// SetAlarm names the alarm "Sehar Time" or "Iftaar Time". After sehar the next is
			// iftar, after any other alarm it is sehri.
			if (time.equals("Sehar Time")) {
				nextTime = "Iftar";
			} else {
				nextTime = "Sehri";
			}
		}

		// onCreateDialog reads time and nextTime, so both must be set before this call.
		showDialog(DIALOG_ALARM);

		// First we get a handle to the NotificationManager
		NotificationManager mgr = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Now we instantiate our Notification
		Notification.Builder note = new Notification.Builder(mContext)
				.setSmallIcon(R.drawable.logo).setTicker(time)
				.setWhen(System.currentTimeMillis()).setContentTitle(time)
				.setContentText("Next is " + nextTime);

		// Tapping the notification opens FastTiming. It is posted under the fixed id 1, so each
		// new alarm replaces the earlier notification instead of adding another.
		Intent startApp = new Intent(mContext, FastTiming.class);
		PendingIntent launchApp = PendingIntent.getActivity(mContext, 0,
				startApp, 0);
		note.setContentIntent(launchApp);

		// Send the notification to the Notification manager
		mgr.notify(1, note.getNotification());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(time + "!!!");
		alert.setMessage("Next is " + nextTime);
		// Back cannot dismiss the dialog, so Exit is the only way out; it opens FastTiming and
		// finishes this activity.
		alert.setCancelable(false);
		alert.setPositiveButton("Exit",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent in = new Intent(AlarmPopUp.this, FastTiming.class);
						AlarmPopUp.this.startActivity(in);
						AlarmPopUp.this.finish();
					}
				});
		AlertDialog dlg = alert.create();
		return dlg;
	}
}
