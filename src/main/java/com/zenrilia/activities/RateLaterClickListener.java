/*
 * Rate-later button: cancels the rating dialog and counts one more postponement in RATEUS, so a
 * stored 2 becomes 3 and a missing value gives 1.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RateLaterClickListener implements View.OnClickListener {
	final ActivityMain activity;
	final Dialog dialog;

	RateLaterClickListener(ActivityMain activityMain, Dialog dialog) {
		activity = activityMain;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putInt("RATEUS",
				activity.preferences.getInt("RATEUS", 0) + 1);
		editor.commit();
	}
}
