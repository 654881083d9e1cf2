/*
 * OK-button handler for the alert that onResult shows when status is fail with errorcode BP03; it
 * only dismisses that alert.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class ErrorDialogDismissListener implements DialogInterface.OnClickListener
{
	final LandlineRechargeFragment fragment;
	
	ErrorDialogDismissListener(LandlineRechargeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		return;
	}
}
