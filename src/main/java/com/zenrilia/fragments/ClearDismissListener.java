/*
 * Only dismisses the dialog the button belongs to; the fragment reference it stores plays no part
 * in onClick.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class ClearDismissListener implements DialogInterface.OnClickListener {
   final RechargeFragment2 fragment;

   ClearDismissListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
