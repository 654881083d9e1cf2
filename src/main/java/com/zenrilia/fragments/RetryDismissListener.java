/*
 * Only dismisses the dialog that fired the click; the stored fragment reference is left unused.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class RetryDismissListener implements DialogInterface.OnClickListener {
   final RechargeFragment2 fragment;

   RetryDismissListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
