/*
 * Dialog button handler that just dismisses its dialog; the fragment it keeps is not used by
 * onClick.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class WarningDismissListener implements DialogInterface.OnClickListener {
   final RechargeFragment2 fragment;

   WarningDismissListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
