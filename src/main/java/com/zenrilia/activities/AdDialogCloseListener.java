/*
 * Close-icon handler for the ad dialog: cancel() rather than dismiss() also fires any cancel
 * listener set on the dialog.
 */
package com.zenrilia.activities;

import android.view.View;

final class AdDialogCloseListener implements View.OnClickListener {
	final AdDialogRunnable dialogRunnable;

	AdDialogCloseListener(AdDialogRunnable adDialogRunnable) {
		dialogRunnable = adDialogRunnable;
	}

	@Override
	public final void onClick(View view) {
		dialogRunnable.activity.adDialog.cancel();
	}
}
