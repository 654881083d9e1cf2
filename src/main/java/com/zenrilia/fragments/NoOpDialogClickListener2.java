package com.zenrilia.fragments;

import android.content.DialogInterface;

/**
 * Does nothing on click. The owner is not used.
 */
final class NoOpDialogClickListener2 implements
		DialogInterface.OnClickListener {

	final RechargeFragment3 owner;

	NoOpDialogClickListener2(RechargeFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
