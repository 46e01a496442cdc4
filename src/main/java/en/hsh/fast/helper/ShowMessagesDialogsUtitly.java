/*
 * Keeps at most one progress dialog in a static field; showing first hides any previous one, and
 * the dialog cannot be cancelled, so only hideProgressDialog closes it.
 */
package en.hsh.fast.helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress spinner shown while a request runs.
 */
public class ShowMessagesDialogsUtitly {

	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context) {
		hideProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public static void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
	}
}
