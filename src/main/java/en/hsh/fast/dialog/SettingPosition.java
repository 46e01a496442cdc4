/*
 * Dialog that loads the city list once, at construction, then lets the user pick a place or type
 * one. Choosing a country refills the city spinner, and choosing a city copies its latitude,
 * longitude and GMT into the fields. Saving parses each non-empty field into Settings, stores the
 * chosen names, closes the dialog and reloads the activity when it is a Main_Menu.
 */
package en.hsh.fast.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import en.hsh.fast.Main_Menu;
import en.hsh.fast.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The position: a country and city from the app's list (assets/cities.csv), the GPS, or typed
 * latitude, longitude, hours from GMT and summer time. An empty field keeps the stored value.
 */
public class SettingPosition extends Dialog implements View.OnClickListener {
	private Activity mActivity;
	boolean mFirstStart;
	private Settings settings;
	/** Each country's cities, each city as { name, latitude, longitude, gmt }. */
	private Map<String, List<String[]>> countries = new LinkedHashMap<String, List<String[]>>();
	private Spinner spinCountry, spinCity;
	private EditText lat, lon, gmt, dst;

	public SettingPosition(Context context, Activity activity, boolean firstStart) {
		super(context);
		mActivity = activity;
		mFirstStart = firstStart;
		settings = Settings.getInstance(context);
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(
					"cities.csv"), "UTF-8"));
			// Skips the header row.
			in.readLine();
			for (String line; (line = in.readLine()) != null;) {
				// Each row is country, city, latitude, longitude, GMT; a shorter row throws
				// ArrayIndexOutOfBoundsException, which the handler below does not catch.
				String[] f = line.split(",");
				if (!countries.containsKey(f[0]))
					countries.put(f[0], new ArrayList<String[]>());
				countries.get(f[0]).add(new String[] { f[1], f[2], f[3], f[4] });
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.set_position);
		setContentView(R.layout.set_city);
		spinCountry = (Spinner) findViewById(R.id.spinCountry);
		spinCity = (Spinner) findViewById(R.id.spinCity);
		lat = (EditText) findViewById(R.id.latparam);
		lon = (EditText) findViewById(R.id.lonparam);
		gmt = (EditText) findViewById(R.id.gmtparam);
		dst = (EditText) findViewById(R.id.dstparam);
		// Only dst is prefilled from Settings; latitude, longitude and GMT are filled by the city
		// listener.
		dst.setText(String.valueOf(settings.getDst()));

		final List<String> names = new ArrayList<String>(countries.keySet());
		spinCountry.setAdapter(adapter(names));
		// A stored country missing from the list, or null before any choice, gives indexOf -1, so
		// the first country is used.
		spinCountry.setSelection(Math.max(0, names.indexOf(settings.getCountryName())));
		spinCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				List<String> cities = new ArrayList<String>();
				for (String[] city : countries.get(names.get(position)))
					cities.add(city[0]);
				spinCity.setAdapter(adapter(cities));
				// A stored city not in this country falls back to the first city, whose values
				// then overwrite the fields through the city listener.
				spinCity.setSelection(Math.max(0, cities.indexOf(settings.getLocation())));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions match the country's list, since the city adapter was built from it in
				// order.
				String[] city = countries.get(spinCountry.getSelectedItem()).get(position);
				lat.setText(city[1]);
				lon.setText(city[2]);
				gmt.setText(city[3]);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		findViewById(R.id.set_pos_gps).setOnClickListener(this);
		findViewById(R.id.param_save).setOnClickListener(this);
	}

	private ArrayAdapter<String> adapter(List<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.set_pos_gps) {
			LocationManager lm = (LocationManager) getContext().getSystemService(
					Context.LOCATION_SERVICE);
			// Only the cached GPS fix is read and no update is requested, so without one the toast
			// shows; GMT is left as typed.
			android.location.Location here = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (here == null) {
				Toast.makeText(getContext(), "No GPS position yet", Toast.LENGTH_LONG).show();
			} else {
				lat.setText(String.valueOf(here.getLatitude()));
				lon.setText(String.valueOf(here.getLongitude()));
			}
			// Returns without saving so the dialog stays open with the new coordinates.
			return;
		}
		// Each setter commits at once, so text that is not a number makes parse throw with the
		// earlier fields already saved.
		if (lat.getText().length() > 0)
			settings.setLat(Double.parseDouble(lat.getText().toString()));
		if (lon.getText().length() > 0)
			settings.setLon(Double.parseDouble(lon.getText().toString()));
		if (gmt.getText().length() > 0)
			settings.setGmt2(Double.parseDouble(gmt.getText().toString()));
		if (dst.getText().length() > 0)
			settings.setDst(Integer.parseInt(dst.getText().toString()));
		if (spinCity.getSelectedItem() != null) {
			settings.setLocation((String) spinCity.getSelectedItem());
			settings.setCountryName((String) spinCountry.getSelectedItem());
		}
		dismiss();
		if (mActivity instanceof Main_Menu)
			((Main_Menu) mActivity).reload();
	}
}
