/*
 * Scans every network the system reports and returns true on the first connected Wi-Fi or mobile
 * one; other types, such as Ethernet, never count.
 */
package en.hsh.fast.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks whether the device can reach the network.
 */
public class Network {

	/** True when a Wi-Fi or mobile network is connected. */
	public static boolean haveNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo ni : cm.getAllNetworkInfo()) {
			if (ni.isConnected() && (ni.getType() == ConnectivityManager.TYPE_WIFI
					|| ni.getType() == ConnectivityManager.TYPE_MOBILE))
				return true;
		}
		return false;
	}
}
