/*
 * Static slot for one shared Context, null until some code assigns it.
 */
package en.hsh.fast.helper;

import android.content.Context;

/**
 * Holds the context through which ArabicTranslation reads its strings.
 */
public class ShareObject {
	public static Context context;
}
