/*
 * OK handler for the no-number alert; each constructor serves one fragment type and leaves the
 * other reference null, and the click itself takes no action.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class NoNumberDialogListener implements DialogInterface.OnClickListener {
	final LandlineRechargeFragment2 owner;

	 NoNumberDialogListener(LandlineRechargeFragment2 owner) {
		this.owner = owner;
		this.fragment = null;
	}

   final PrepaidRechargeFragment fragment;

   NoNumberDialogListener(PrepaidRechargeFragment fragment) {
      this.owner = null;
      this.fragment = fragment;
   }

	@Override
	public void onClick(final DialogInterface dialog,
						final int which) {


	}
}
