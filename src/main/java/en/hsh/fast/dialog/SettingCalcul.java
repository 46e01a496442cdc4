/*
 * Dialog that loads the stored method and the fajr and maghrib offsets into its widgets and writes
 * them back on save. Spinner position i stands for methodValues[i], so the label array methode and
 * the value array methode_val must list the methods in the same order. Offsets at indexes 1, 2, 3
 * and 5 are read and written back untouched.
 */
package en.hsh.fast.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import en.hsh.fast.R;

/**
 * The calculation method and the fajr and maghrib offsets in minutes. An empty field keeps the
 * stored offset.
 */
public class SettingCalcul extends Dialog implements View.OnClickListener {
	private Settings settings;
	private int[] methodValues;
	private Spinner method;
	private EditText fadjr;
	private EditText maghrib;

	public SettingCalcul(Context context) {
		super(context);
		settings = Settings.getInstance(context);
		methodValues = context.getResources().getIntArray(R.array.methode_val);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.set_calcul);
		setContentView(R.layout.set_calcul);
		method = (Spinner) findViewById(R.id.set_cal_method);
		fadjr = (EditText) findViewById(R.id.set_cal_fadjr);
		maghrib = (EditText) findViewById(R.id.set_cal_maghrib);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
				R.array.methode, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		method.setAdapter(adapter);
		// No match leaves the first entry selected; with duplicate values the last match wins.
		for (int i = 0; i < methodValues.length; i++)
			if (methodValues[i] == settings.getMethod())
				method.setSelection(i);

		int[] offsets = settings.getOffset();
		fadjr.setText(String.valueOf(offsets[0]));
		maghrib.setText(String.valueOf(offsets[4]));
		findViewById(R.id.set_cal_save).setOnClickListener(this);
	}

	public void onClick(View v) {
		// A fresh copy of all six offsets, so only indexes 0 and 4 change; text that is not an
		// integer makes parseInt throw before anything is saved.
		int[] offsets = settings.getOffset();
		if (fadjr.getText().length() > 0)
			offsets[0] = Integer.parseInt(fadjr.getText().toString());
		if (maghrib.getText().length() > 0)
			offsets[4] = Integer.parseInt(maghrib.getText().toString());
		settings.setMethod(methodValues[method.getSelectedItemPosition()]);
		settings.setOffset(offsets);
		dismiss();
	}
}
