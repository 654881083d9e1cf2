/*
 * Dialog button handler that simply dismisses its dialog; the fragment field is stored but onClick
 * never reads it.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class BackDismissListener implements DialogInterface.OnClickListener {
   final RechargeFragment2 fragment;

   BackDismissListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
