/*
 * Stand-in for the ad service's full-screen ad (com.google.android.gms.ads.InterstitialAd), which
 * is not rebuilt here: it loads nothing, so its listener is never told of an ad and show() does
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	/**
	 * The unit id is dropped here; the real ad keeps it and needs it set before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	/** Serves no ad. */
	public void loadAd(AdRequest request) {
	}

	/** Nothing is loaded, so nothing shows. */
	public void show() {
	}
}
