/*
 * Dialog button handler that dismisses the dialog raising the click, whichever button was pressed.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DialogDismissListener4 implements DialogInterface.OnClickListener {

	final RechargeNumberFragment fragment;
	
	DialogDismissListener4(RechargeNumberFragment rechargefragment3) {
		super();
		fragment = rechargefragment3;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
        // The button index arg1 is ignored, so every button closes the dialog.
        arg0.dismiss();

	}

}
