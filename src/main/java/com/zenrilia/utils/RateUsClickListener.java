/*
 * Click handler that cancels the rating dialog and counts how many times it has been closed this
 * way.
 */
package com.zenrilia.utils;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RateUsClickListener implements View.OnClickListener {
	final SharedPreferences preferences;
	final Dialog dialog;

	RateUsClickListener(Dialog dialog, SharedPreferences preferences) {
		this.dialog = dialog;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		SharedPreferences.Editor editor = preferences.edit();
		// The count lives under "RATEUS", starts from 0 when absent and is written synchronously
		// with commit.
		editor.putInt("RATEUS", preferences.getInt("RATEUS", 0) + 1);
		editor.commit();
	}
}
