/*
 * Plays an alarm ringtone when the broadcast arrives, on a separate thread so the playback loop
 * does not block onReceive.
 */
package en.hsh.fast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Thread tr = new Thread(new Runnable() {

			public void run() {
				Ringtone r;
				if (intent.hasExtra("uri")) {
					r = RingtoneManager
							.getRingtone(
									context,
									Uri.parse((String) intent.getExtras().get(
											"uri")));

					long now = System.currentTimeMillis();
					long timeout;
					if (intent.hasExtra("length")) {
						// length is in seconds: length 5 sets a deadline 5000 ms from now, and
						// without it playback lasts 3000 ms.
						timeout = now
								+ intent.getExtras().getInt("length") * 1000;
						Log.d("alarm",
								"length="
										+ intent.getExtras().getInt("length"));
					} else {
						timeout = now + 3000;
					}

					if (r != null) {
						r.setStreamType(AudioManager.STREAM_ALARM);
						Log.d("alarm", "play");
						// play is called again and again until the deadline, then the ringtone is
						// stopped. A null ringtone, from a uri that does not resolve, plays
						// nothing.
						while (System.currentTimeMillis() <= timeout)
							r.play();
						r.stop();
						Log.d("alarm", "stop");
					}
				} else {
					// A Toast needs a Looper, which this worker thread has not: show it on the main one.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							Toast.makeText(context, "ERROR: Sonnerie",
									Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});
		tr.start();
	}
}
