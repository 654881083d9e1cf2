/*
 * Cancel handler for the fragment's transfer confirmation dialog; it hides the dialog and sends
 * nothing.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener2 implements View.OnClickListener {
	final MoneyTransferFragment fragment;
	final Dialog dialog;

	DialogDismissListener2(MoneyTransferFragment parent,
			Dialog dialog) {
		fragment = parent;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.hide();
	}
}
