/*
 * Stand-in for the ad service's request (com.google.android.gms.ads.AdRequest): an empty request
 * that the ad stand-ins take and ignore.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		/**
		 * Returns an empty request, where the real builder's request carries the options set on
		 * it.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
