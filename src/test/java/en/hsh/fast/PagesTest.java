/*
 * Opens each page through its Main_Menu entry, checks that the recorded intent names the expected
 * class, then builds the page from that intent. The hadith test covers both wrap-arounds of the
 * seven-item pager: previous from the first shows the seventh, and next from the seventh shows the
 * first.
 */
package en.hsh.fast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import en.hsh.fast.polymorphism.EnglishTranslation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * Builds a fresh menu on each call, so tests share no activity state.
	 */
	private static Intent openFromMenu(int entry, Class<? extends Activity> page) {
		Main_Menu menu = Robolectric.buildActivity(Main_Menu.class).setup().get();
		menu.findViewById(entry).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(page.getName(), started.getComponent().getClassName());
		return started;
	}

	private static void assertHadit(Activity page, int number, String arabic, String english) {
		// The literal 0 pads single digits only, so hadith 7 reads 07.
		assertEquals("Hadit # 0" + number, text(page, R.id.englishHaditTitle));
		assertEquals("\u0627\u0644\u062d\u062f\u064a\u062b # 0" + number, text(page, R.id.arabicHaditTitle));
		assertEquals(arabic, text(page, R.id.textViewHaditArabic));
		assertEquals(english, text(page, R.id.textViewHaditEnglish));
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void fastPrayersOpensDuasPicture() {
		Intent started = openFromMenu(R.id.fast_prayers, PrayersPageActivity.class);
		PrayersPageActivity page = Robolectric.buildActivity(PrayersPageActivity.class, started).setup().get();
		ViewGroup content = page.findViewById(android.R.id.content);
		// Relies on the layout root's first child being the ImageView; a reordered layout makes
		// this cast fail.
		ImageView picture = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// Compares the resource the drawable was created from, not its pixels.
		assertEquals(R.drawable.prayers_fast, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void haditsShowArabicAndEnglishAndWrapAround() {
		Intent started = openFromMenu(R.id.textViewSHowHadit, HaditPageActivity.class);
		HaditPageActivity page = Robolectric.buildActivity(HaditPageActivity.class, started).setup().get();
		EnglishTranslation english = new EnglishTranslation();
		// Arabic text is compared with the string resources, and English with the
		// EnglishTranslation fields.
		assertHadit(page, 1, page.getString(R.string.hadithAr1), english.hadit1);

		page.findViewById(R.id.buttonPrevious).performClick();
		assertHadit(page, 7, page.getString(R.string.hadithAr7), english.hadit7);

		page.findViewById(R.id.buttonNext).performClick();
		assertHadit(page, 1, page.getString(R.string.hadithAr1), english.hadit1);
	}
}
