/*
 * Dialog button handler whose click callback has an empty body and changes no state in the
 * fragment or the dialog.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class NoOpDialogClickListener3 implements android.content.DialogInterface.OnClickListener {

	final RechargeNumberFragment fragment;
	
	NoOpDialogClickListener3(RechargeNumberFragment rechargefragment3) {
		super();
		fragment = rechargefragment3;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		
	}

}
