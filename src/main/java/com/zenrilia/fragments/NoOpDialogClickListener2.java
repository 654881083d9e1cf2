package com.zenrilia.fragments;

import android.content.DialogInterface;

/**
 * Dialog button handler whose onClick is empty, so pressing that button runs no code of its own.
 */
final class NoOpDialogClickListener2 implements
		DialogInterface.OnClickListener {

	final RechargeNumberFragment owner;

	NoOpDialogClickListener2(RechargeNumberFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
