/*
 * Dialog button listener whose onClick just dismisses the dialog; the fragment passed in is stored
 * but never used.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener {
   final RechargeFragment2 fragment;

   ConfirmDismissListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
