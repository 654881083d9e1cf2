/*
 * Dialog button handler whose callback takes no action, so a press has only the dialog's own
 * effect.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final LandlineRechargeFragment owner;

	 DismissDialogListener2(LandlineRechargeFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
