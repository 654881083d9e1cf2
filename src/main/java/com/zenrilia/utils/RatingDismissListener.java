/*
 * Click handler that records that the rating dialog should no longer be shown, then dismisses it.
 */
package com.zenrilia.utils;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RatingDismissListener implements View.OnClickListener {
	final SharedPreferences preferences;
	final Dialog dialog;

	RatingDismissListener(SharedPreferences preferences, Dialog dialog) {
		this.preferences = preferences;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View arg0) {
		// The flag is committed before dismissing, so it is stored even if dismiss throws, which
		// is only logged.
		preferences.edit().putBoolean("isRatingDialogShow", false).commit();
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
