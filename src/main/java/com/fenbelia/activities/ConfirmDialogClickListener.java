/*
 * Confirm button of the purchase confirmation dialog: hides the dialog, then calls buyContent when
 * getStartDate is "1", otherwise buyDeal, the same test onClick applies without a dialog.
 */
package com.fenbelia.activities;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogClickListener implements View.OnClickListener {
	final DealDetailsActivity activity;
	final Dialog dialog;

	ConfirmDialogClickListener(DealDetailsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.hide();
		if(activity.deal.getStartDate().equals("1")){
			activity.buyContent();
		}else{
			activity.buyDeal();
		}
	}
}
