/*
 * Turns the broadcast into a started activity, copying every extra of the received intent
 * unchanged.
 */
package en.hsh.fast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the notification that SetAlarm schedules and opens AlarmPopUp, in a new task, with the
 * extras "AlarmID" and "AlarmTime" it received.
 */
public class DialogReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent popUp = new Intent(context, AlarmPopUp.class);
		popUp.putExtras(intent);
		// A receiver's context is not an Activity, so starting one from it needs this flag.
		popUp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(popUp);
	}
}
