/*
 * Button handler for a main-activity summary dialog; any button press, whatever its which value,
 * simply dismisses the dialog.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class SummaryDismissListener implements DialogInterface.OnClickListener {
	final ActivityMain activity;

	SummaryDismissListener(ActivityMain activityMain) {
		activity = activityMain;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
