package com.zenrilia.fragments;

import android.content.DialogInterface;

final class NoNumberDialogListener implements DialogInterface.OnClickListener {
   final PrepaidRechargeFragment fragment;

   NoNumberDialogListener(PrepaidRechargeFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Button handler with no action of its own for the prepaid fragment.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
