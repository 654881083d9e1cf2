/*
 * Hides the recharge confirmation dialog from showConfirmDialog when Cancel is tapped, so no
 * payment request is sent.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener
{
	final Dialog dialog;
	final LandlineRechargeFragment fragment;
	
	CancelDialogListener(LandlineRechargeFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.hide();
		return;
	}
}
