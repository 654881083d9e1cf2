/*
 * Dialog button listener that does nothing. Pressing its button only closes the dialog, which
 * AlertDialog does by itself for its standard buttons.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

// helper sub-class no op for dialogs
final class LedgerNoOpDialogListener implements
		DialogInterface.OnClickListener {
	final /* synthetic */ SenderLedgerActivity activity;

	LedgerNoOpDialogListener(SenderLedgerActivity senderledgeractivity) {
		activity = senderledgeractivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
