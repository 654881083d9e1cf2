/*
 * Positive-button listener for the no-number alert; its click does nothing beyond the dialog's own
 * dismissal.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final DatacardRechargeFragment2 fragment;

	NoOpDialogListener(DatacardRechargeFragment2 datacardRechargeFragment2) {
		this.fragment = datacardRechargeFragment2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
