/*
 * Click handler that hides the dialog given at construction whenever its view is clicked.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener2 implements android.view.View.OnClickListener {

	final RechargeNumberFragment fragment;
	final Dialog dialog;
	
	CancelDialogListener2(RechargeNumberFragment rechargefragment3,
			Dialog dialog2) {
		super();
		fragment = rechargefragment3;
		dialog = dialog2;
	}

	@Override
	public final void onClick(View arg0) {
		// hide() only makes the window invisible and keeps the dialog object, so the same instance
		// can be shown again.
		dialog.hide();
	}

}
