/*
 * Menu dialog whose every button, the exit button included through the default branch, closes the
 * menu after acting. Position goes through a CategoryTask built with both the context and the
 * activity, calculation opens a SettingCalcul dialog, and the other three buttons start their
 * activities from the stored context.
 */
package en.hsh.fast.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import en.hsh.fast.HaditPageActivity;
import en.hsh.fast.R;
import en.hsh.fast.SendEmailNotification;
import en.hsh.fast.SendSmsActivity;

/**
 * The settings menu: position, calculation method, hadiths, sending the times by e-mail or SMS.
 * A button that opens something also closes the menu.
 */
public class SettingsDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private Activity mActivity;

	public SettingsDialog(Context context, Activity activity) {
		super(context);
		mContext = context;
		mActivity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.set_parametre);
		setContentView(R.layout.set_dialogue);
		findViewById(R.id.set_position).setOnClickListener(this);
		findViewById(R.id.set_calcul).setOnClickListener(this);
		findViewById(R.id.ButtonHadit).setOnClickListener(this);
		findViewById(R.id.buttonSendMail).setOnClickListener(this);
		findViewById(R.id.buttonSendSms).setOnClickListener(this);
		findViewById(R.id.set_exit).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_position:
			// mActivity is passed on only here.
			new CategoryTask(mContext, mActivity).execute();
			break;
		case R.id.set_calcul:
			new SettingCalcul(mContext).show();
			break;
		case R.id.ButtonHadit:
			mContext.startActivity(new Intent(mContext, HaditPageActivity.class));
			break;
		case R.id.buttonSendMail:
			mContext.startActivity(new Intent(mContext, SendEmailNotification.class));
			break;
		case R.id.buttonSendSms:
			mContext.startActivity(new Intent(mContext, SendSmsActivity.class));
			break;
		default:
			break;
		}
		// The dialogs and activities opened above are separate windows, so dismissing the menu
		// leaves them open.
		dismiss();
	}
}
