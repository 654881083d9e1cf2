/*
 * Closes the confirmation dialog when its Edit button is pressed, leaving the typed number in the
 * field so it can be changed.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DismissDialogListener4 implements DialogInterface.OnClickListener {
	final MobileNumberFragment owner;

	DismissDialogListener4(MobileNumberFragment paramMobileNumberFragment) {
		this.owner = paramMobileNumberFragment;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
