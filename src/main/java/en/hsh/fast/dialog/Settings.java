/*
 * Wraps one SharedPreferences file behind typed getters and setters; every getter returns a
 * built-in default until its key is written, and every setter commits synchronously. Doubles are
 * stored as strings because SharedPreferences has no double type, and the six offsets as one
 * comma-separated string.
 */
package en.hsh.fast.dialog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: position, time zone, calculation method and minute offsets, kept in
 * SharedPreferences so that they survive a restart. Until the user sets a position they are
 * London's, with no country.
 */
public class Settings {
	private static final String PREFS_NAME = "Settings";
	/** Method value of MUSLIM_LEAGUE, as in the array methode_val. */
	private static final int MUSLIM_LEAGUE = 5;

	private static Settings instance;

	private Context context;
	private SharedPreferences prefs;

	private Settings(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** One instance for the application that the given context belongs to. */
	public static synchronized Settings getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A different application context replaces the instance; only the application context is
		// held, never the caller's Activity.
		if (instance == null || instance.context != app)
			instance = new Settings(app);
		return instance;
	}

	private double getDouble(String key, double def) {
		// String.valueOf then parseDouble round-trips the default exactly; a stored string that is
		// not a number throws NumberFormatException.
		return Double.parseDouble(prefs.getString(key, String.valueOf(def)));
	}

	private void putDouble(String key, double value) {
		prefs.edit().putString(key, String.valueOf(value)).commit();
	}

	public double getLat() {
		return getDouble("lat", 51.5074);
	}

	public void setLat(double lat) {
		putDouble("lat", lat);
	}

	public double getLon() {
		return getDouble("lon", -0.1278);
	}

	public void setLon(double lon) {
		putDouble("lon", lon);
	}

	/** Hours from UTC. */
	public double getGmt2() {
		return getDouble("gmt", 0);
	}

	public void setGmt2(double gmt) {
		putDouble("gmt", gmt);
	}

	/** 1 during summer time. */
	public int getDst() {
		return prefs.getInt("dst", 0);
	}

	public void setDst(int dst) {
		prefs.edit().putInt("dst", dst).commit();
	}

	public int getMethod() {
		return prefs.getInt("method", MUSLIM_LEAGUE);
	}

	public void setMethod(int method) {
		prefs.edit().putInt("method", method).commit();
	}

	/** Minutes added to fajr, shurooq, zuhr, asr, maghrib and isha, in that order. */
	public int[] getOffset() {
		// Needs at least six comma-separated integers; a shorter stored list throws
		// ArrayIndexOutOfBoundsException, and extra entries are ignored.
		String[] stored = prefs.getString("offsets", "0,0,0,0,0,0").split(",");
		int[] offsets = new int[6];
		for (int i = 0; i < offsets.length; i++)
			offsets[i] = Integer.parseInt(stored[i]);
		return offsets;
	}

	public void setOffset(int[] offsets) {
		StringBuilder stored = new StringBuilder();
		for (int i = 0; i < offsets.length; i++)
			stored.append(i == 0 ? "" : ",").append(offsets[i]);
		// For example {10, 0, 0, 0, -5, 0} is written as 10,0,0,0,-5,0, the form getOffset splits.
		prefs.edit().putString("offsets", stored.toString()).commit();
	}

	/** The city's name. */
	public String getLocation() {
		return prefs.getString("location", "London");
	}

	public void setLocation(String location) {
		prefs.edit().putString("location", location).commit();
	}

	/** Null until a country is chosen. */
	public String getCountryName() {
		return prefs.getString("country", null);
	}

	public void setCountryName(String countryName) {
		prefs.edit().putString("country", countryName).commit();
	}
}
