/*
 * Cancel button of the purchase confirmation dialog: hides the dialog without buying anything, so
 * no request is sent and the screen stays open.
 */
package com.fenbelia.activities;

import android.app.Dialog;
import android.view.View;

final class HideDialogListener implements View.OnClickListener {
	final DealDetailsActivity activity;
	final Dialog dialog;

	HideDialogListener(DealDetailsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.hide();
		
	}
	
}
