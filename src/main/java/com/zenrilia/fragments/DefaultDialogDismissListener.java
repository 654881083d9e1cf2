/*
 * OK-button handler for the alert that onResult shows for replies other than ok or a fail with
 * DO001 or BP03; it dismisses that alert.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DefaultDialogDismissListener implements DialogInterface.OnClickListener
{
	final LandlineRechargeFragment fragment;
	
	DefaultDialogDismissListener(LandlineRechargeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		return;
	}
}
