/*
 * Button of the alert shown when a buyContent response status is not "ok": it dismisses the alert
 * and keeps this screen open.
 */
package com.fenbelia.activities;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final DealDetailsActivity activity;

	DismissDialogListener(DealDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
	
}
