/*
 * OK handler for the alert shown when payee details fail to load; its empty body just lets the
 * alert close.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements
DialogInterface.OnClickListener {
	final MoneyTransferFragment fragment;

	ErrorDialogClickListener(MoneyTransferFragment parent) {
		fragment = parent;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
