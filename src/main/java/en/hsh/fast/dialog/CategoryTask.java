/*
 * AsyncTask that shows a non-cancelable spinner from onPreExecute and dismisses it in
 * onPostExecute. Its background step only posts a message, and the handler answers it by opening a
 * SettingPosition dialog.
 */
package en.hsh.fast.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public class CategoryTask extends AsyncTask<Void, Void, String> {

	Context mContext;
	ProgressDialog progressBar;
	Activity mActivity;

	public CategoryTask(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
		progressBar = new ProgressDialog(mContext);
		progressBar.setCancelable(false);
		progressBar.setMessage("Wait Database is Loading ...");
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected String doInBackground(Void... params) {
		mHandler.sendEmptyMessage(0);

		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		// Dismiss Progressbar
		progressBar.dismiss();
	}

	@Override
	protected void onPreExecute() {
		// Show Progressbar
		progressBar.show();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this task. The task
	 * must therefore be created on a looper thread such as the UI thread, where the dialog is then
	 * shown.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			new SettingPosition(mContext, mActivity, false).show();
		}
	};

}
