/*
 * Dismisses the dialog whose button was pressed; the held fragment is kept but onClick does not
 * use it.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
   final RechargeFragment2 fragment;

   CancelDismissListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
