/*
 * Button handler that only dismisses the dialog it fires from; the stored fragment reference is
 * never read by onClick.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class AlertDismissListener implements DialogInterface.OnClickListener {
   final RechargeFragment2 fragment;

   AlertDismissListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
