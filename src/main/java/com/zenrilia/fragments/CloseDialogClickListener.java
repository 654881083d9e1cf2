/*
 * Hides the dialog given at construction when the attached view is clicked, so that same Dialog
 * object can later be shown again.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {

	final RechargeFragment2 fragment;
	final Dialog dialog;

	CloseDialogClickListener(RechargeFragment2 fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.hide();
	}
}
