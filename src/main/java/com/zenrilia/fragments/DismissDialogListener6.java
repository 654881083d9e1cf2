/*
 * Click handler that hides the dialog passed in at construction whenever its view is clicked.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener6 implements android.view.View.OnClickListener {

	final RechargeNumberFragment fragment;
	final Dialog dialog;
	
	DismissDialogListener6(RechargeNumberFragment rechargefragment3,
			Dialog dialog2) {
		super();
		fragment = rechargefragment3;
		dialog = dialog2;
	}

	@Override
	public final void onClick(View arg0) {
		// hide() keeps the dialog object rather than dismissing it, so the same instance can be
		// shown again later.
		dialog.hide();
	}

}
