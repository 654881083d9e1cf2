/*
 * Dialog button handler that dismisses whichever dialog raised the click, whatever button index
 * was pressed.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DialogDismissFallbackListener implements DialogInterface.OnClickListener {

	final RechargeNumberFragment fragment;
	
	DialogDismissFallbackListener(RechargeNumberFragment rechargefragment3) {
		super();
		fragment = rechargefragment3;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
        // arg0 is the dialog that fired the click, so one instance works for any dialog.
        arg0.dismiss();

	}

}
