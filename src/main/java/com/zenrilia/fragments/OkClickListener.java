/*
 * OK handler for a failed-transfer alert; its empty body just lets the alert close.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
	final MoneyTransferFragment fragment;

	OkClickListener(MoneyTransferFragment parent) {
		fragment = parent;
	}

	public final void onClick(DialogInterface dialog,
			int whichButton) {

	}
}
