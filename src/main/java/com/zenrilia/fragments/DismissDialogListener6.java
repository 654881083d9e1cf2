package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * Hides its dialog on click and changes no fragment state.
 */
final class DismissDialogListener6 implements android.view.View.OnClickListener {

	final RechargeFragment3 fragment;
	final Dialog dialog;
	
	DismissDialogListener6(RechargeFragment3 rechargefragment3,
			Dialog dialog2) {
		super();
		fragment = rechargefragment3;
		dialog = dialog2;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.hide();
	}

}
