/*
 * Shows one fixed layout and nothing else; the page keeps no state and handles no input.
 */
package en.hsh.fast;

import android.app.Activity;
import android.os.Bundle;

/**
 * The page of the fasting duas.
 */
public class PrayersPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_prayers);
	}
}
