/*
 * Dialog listener that only dismisses its dialog; the stored fragment field is not touched by
 * onClick.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class InfoDismissListener implements DialogInterface.OnClickListener {
   final RechargeFragment2 fragment;

   InfoDismissListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
