/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView), which is not
 * rebuilt here: it inflates from a layout, takes the calls the app makes, and shows no ad. Like a
 * banner with no ad it has no child, so it wraps to no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Serves no ad. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Empty here, while the real banner pauses, resumes and destroys its loaded ad through these
	 * three calls.
	 */
	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
