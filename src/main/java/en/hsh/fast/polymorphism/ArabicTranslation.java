/*
 * Fills the first seven text fields of Translation with Arabic strings read from app resources
 * through the shared context. Fields eight to thirty are left unset and stay null.
 */
package en.hsh.fast.polymorphism;

import en.hsh.fast.R;
import en.hsh.fast.helper.ShareObject;

public class ArabicTranslation extends Translation {

	/**
	 * Instantiates a new arabic translation.
	 */
	public ArabicTranslation() {

		// Needs ShareObject.context set before construction; a null context would throw here.
		hadit1 = ShareObject.context.getResources().getString(R.string.hadithAr1);
		hadit2 = ShareObject.context.getResources().getString(R.string.hadithAr2);
		hadit3 = ShareObject.context.getResources().getString(R.string.hadithAr3);
		hadit4 = ShareObject.context.getResources().getString(R.string.hadithAr4);
		hadit5 = ShareObject.context.getResources().getString(R.string.hadithAr5);
		hadit6 = ShareObject.context.getResources().getString(R.string.hadithAr6);
		hadit7 = ShareObject.context.getResources().getString(R.string.hadithAr7);

	}
}
