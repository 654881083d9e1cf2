/*
 * Click handler that cancels the dialog given at construction; the stored fragment reference is
 * not used by onClick.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

	final InviteFragment fragment;
	final Dialog dialog;
	
	DialogCancelListener(InviteFragment invitefragment,Dialog dialog)
	{
		fragment = invitefragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView) {
		dialog.cancel();
	}
	 
}
