/*
 * Hides the dialog it was built with whenever the attached view is clicked; the wallet recharge
 * dialog uses it for its cancel button.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener2 implements View.OnClickListener {

	final RechargeFragment2 fragment;
	final Dialog dialog;

	CancelDialogClickListener2(RechargeFragment2 fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.hide();
	}
}
