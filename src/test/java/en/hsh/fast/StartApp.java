/*
 * Walks the launch path in Robolectric and only prints the menu's date text, asserting nothing.
 * Both activities come from one start helper, which turns an intent's component class name into an
 * Activity class and builds it; the second intent is whatever the splash started once the main
 * looper was advanced 3 seconds.
 */
package en.hsh.fast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would, in Robolectric: the launcher activity that the manifest
 * names, the splash's 3 s, the activity it asks for, then prints what the main menu shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("en.hsh.fast");
		Activity splash = start(launch);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity menu = start(shadowOf(splash).getNextStartedActivity());
		System.out.println(((TextView) menu.findViewById(R.id.textViewShowDate)).getText());
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup runs create, start, resume and visible, so the views exist when the caller reads
		// them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
