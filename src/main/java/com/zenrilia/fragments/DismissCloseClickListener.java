/*
 * On any button of the dialog that calls it, dismisses that dialog; the which argument is not
 * consulted.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DismissCloseClickListener implements DialogInterface.OnClickListener {

	final RechargeNumberFragment owner;

	DismissCloseClickListener(RechargeNumberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
