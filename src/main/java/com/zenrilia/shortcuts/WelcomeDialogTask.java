/*
 * Greets the user by the saved firstName, or "User", in a dialog that cannot be cancelled and
 * whose OK button leads to ActivityIntro. It then raises the OPEN_APP counter. SweetAlertDialog is
 * tried first; if building or showing it throws, an AlertDialog with IntroDialogClickListener is
 * used instead.
 */
package com.zenrilia.shortcuts;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.zenrilia.sweet_alert.SweetAlertDialog;

import in.freeb.app.R;

final class WelcomeDialogTask implements Runnable {
	
	final ShortcutActivity activity;
	
	/**
	 * Holds the OPEN_APP counter; firstName is read from the default preferences, not from here.
	 */
	final SharedPreferences preferences;
	
	WelcomeDialogTask(
			final ShortcutActivity activity,
			final SharedPreferences preferences) {
		
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public final void run() {
		
		String firstName = "User";
		
		try {
			firstName = PreferenceManager.getDefaultSharedPreferences(activity)
					.getString("firstName", "User");
		} catch (final Exception e) {
		}
		
		try {
			final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
					activity);
			
			sweetAlertDialog
					.setContentText("Dear "
							+ firstName
							+
							", we keep on adding new deals, recharge offers, contest & many more new features in Rewardo app. Click OK to proceed.");
			sweetAlertDialog.applyDefaultStyle();
			// With back and outside touches disabled, OK is the only way to close the dialog, and
			// it always opens ActivityIntro.
			sweetAlertDialog.setCanceledOnTouchOutside(false);
			sweetAlertDialog.setCancelable(false);
			sweetAlertDialog.setConfirmText("OK");
			sweetAlertDialog.setConfirmClickListener(new IntroDialogListener(this));
			sweetAlertDialog.showCancelButton(false);
			sweetAlertDialog.show();
			
		} catch (Exception e) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("Dear "
					+ firstName
					+
					", we keep on adding new deals, recharge offers, contest & many more new features in Rewardo app. Click OK to proceed.");
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.yes,
					new IntroDialogClickListener(this)).setIcon(
					R.drawable.app_icon);
			try {
				builder.show();
			} catch (Exception e2) {
			}
		}
		
		final SharedPreferences.Editor editor = preferences.edit();
		// The counter starts from 1 when absent, so the first run stores 2. commit writes
		// synchronously and runs even if no dialog could be shown.
		editor.putInt("OPEN_APP", preferences.getInt("OPEN_APP", 1) + 1);
		editor.commit();
	}
	
}
