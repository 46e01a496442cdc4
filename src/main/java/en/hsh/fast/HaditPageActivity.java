/*
 * Pages through seven hadiths shown in Arabic and English side by side. onCreate loads both lists
 * from the translation objects and shows entry 0. The Next and Previous buttons move one shared
 * position through both lists, wrapping at either end. Each move refreshes both titles and both
 * texts. A banner ad follows the activity's lifecycle.
 */
package en.hsh.fast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import en.hsh.fast.helper.ShareObject;
import en.hsh.fast.polymorphism.ArabicTranslation;
import en.hsh.fast.polymorphism.EnglishTranslation;

import java.util.ArrayList;
import java.util.List;

public class HaditPageActivity extends Activity implements View.OnClickListener {
	private AdView mAdView;
	private TextView haditTxtArabic;
	private TextView haditTxtEnglish;
	private List<String> mHadit;
	private String[] splitArray;
	private Context mContext;
	private TextView haditTitleArabic;
	private TextView haditTitleEnglish;
	List<String> arabic;
	List<String> english;
	String haditArabic;
	String haditEnglish;
	/**
	 * Shared index into arabic and english. Both lists must stay the same length, since each
	 * update reads the same position from both.
	 */
	int position = 0;
	String titleArabic = "\u0627\u0644\u062d\u062f\u064a\u062b # 0";
	/**
	 * Both title prefixes end in 0 and position + 1 is appended as text, so position 0 shows
	 * "Hadit # 01" and position 6 shows "Hadit # 07".
	 */
	String titleEnglish = "Hadit # 0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_hadit);
		// Google Add
		loadAds();
		mContext = this;
		arabic = new ArrayList<String>();
		english = new ArrayList<String>();
		mHadit = new ArrayList<String>();
		Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(),
				"font/calibri.ttf");
		
		haditTxtArabic = (TextView) findViewById(R.id.textViewHaditArabic);
		haditTxtEnglish = (TextView) findViewById(R.id.textViewHaditEnglish);
		haditTitleArabic = (TextView) findViewById(R.id.arabicHaditTitle);
		haditTitleEnglish = (TextView) findViewById(R.id.englishHaditTitle);

		// title for arabic can set it by code
		haditTitleArabic.setGravity(Gravity.RIGHT);
		// Only the English title gets the calibri typeface; the Arabic title is right-aligned
		// instead.
		haditTitleEnglish.setTypeface(tf);
		// set arabic values
		ShareObject.context = this;
		ArabicTranslation arabicTranslation = new ArabicTranslation();
		arabic.add(arabicTranslation.hadit1);
		arabic.add(arabicTranslation.hadit2);
		arabic.add(arabicTranslation.hadit3);
		arabic.add(arabicTranslation.hadit4);
		arabic.add(arabicTranslation.hadit5);
		arabic.add(arabicTranslation.hadit6);
		arabic.add(arabicTranslation.hadit7);
		// set english values
		EnglishTranslation englishTranslation = new EnglishTranslation();
		english.add(englishTranslation.hadit1);
		english.add(englishTranslation.hadit2);
		english.add(englishTranslation.hadit3);
		english.add(englishTranslation.hadit4);
		english.add(englishTranslation.hadit5);
		english.add(englishTranslation.hadit6);
		english.add(englishTranslation.hadit7);

		haditArabic = arabic.get(position);
		haditTxtArabic.setText(haditArabic);
		haditEnglish = english.get(position);
		haditTxtEnglish.setText(haditEnglish);
		haditTitleArabic.setText("");
		haditTitleArabic.setText(titleArabic + (position + 1));
		haditTitleEnglish.setText("");
		haditTitleEnglish.setText(titleEnglish + (position + 1));
		Button btnNext = (Button) findViewById(R.id.buttonNext);
		btnNext.setOnClickListener(this);
		Button previous = (Button) findViewById(R.id.buttonPrevious);
		previous.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener and are told apart by view id; any other view is
		// ignored.
		switch (v.getId()) {
		case R.id.buttonNext:
			// Wraps to 0 once position passes the last entry of both lists: with seven entries,
			// pressing Next at 6 gives 7, which resets to 0.
			position++;
			int numberArabic = arabic.size();
			int numberEnglish = english.size();

			if (position >= numberArabic && position >= numberEnglish) {
				position = 0;
				haditTitleArabic.setText("");
				haditTitleArabic.setText(titleArabic + (position + 1));
				haditTitleEnglish.setText("");
				haditTitleEnglish.setText(titleEnglish + (position + 1));

				haditArabic = arabic.get(position);
				haditTxtArabic.setText(haditArabic);
				haditEnglish = english.get(position);
				haditTxtEnglish.setText(haditEnglish);
			} else {
				haditTitleArabic.setText("");
				haditTitleArabic.setText(titleArabic + (position + 1));
				haditTitleEnglish.setText("");
				haditTitleEnglish.setText(titleEnglish + (position + 1));

				haditArabic = arabic.get(position);
				haditTxtArabic.setText(haditArabic);
				haditEnglish = english.get(position);
				haditTxtEnglish.setText(haditEnglish);
			}
			break;
		case R.id.buttonPrevious:

			// Going back from 0 wraps to the last entry, 6 with seven hadiths. The wrap uses
			// arabic.size() alone, which matches english only while both lists have the same
			// length.
			if (position == 0) {
				position = arabic.size() - 1;
				haditTitleArabic.setText("");
				haditTitleArabic.setText(titleArabic + (position + 1));
				haditTitleEnglish.setText("");
				haditTitleEnglish.setText(titleEnglish + (position + 1));

				haditArabic = arabic.get(position);
				haditTxtArabic.setText(haditArabic);
				haditEnglish = english.get(position);
				haditTxtEnglish.setText(haditEnglish);

			} else {
				position--;
				haditTitleArabic.setText("");
				haditTitleArabic.setText(titleArabic + (position + 1));
				haditTitleEnglish.setText("");
				haditTitleEnglish.setText(titleEnglish + (position + 1));

				haditArabic = arabic.get(position);
				haditTxtArabic.setText(haditArabic);
				haditEnglish = english.get(position);
				haditTxtEnglish.setText(haditEnglish);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Must run after setContentView, because it finds the AdView in the inflated layout. The
	 * lifecycle overrides below pass resume, pause and destroy on to it.
	 */
	private void loadAds() {
		// Google Add
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mAdView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdView.destroy();
	}

}
