/*
 * Dismisses the dialog on button press; the fragment passed in is stored but has no role in
 * onClick.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class NoticeDismissListener implements DialogInterface.OnClickListener {
   final RechargeFragment2 fragment;

   NoticeDismissListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
