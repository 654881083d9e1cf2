/*
 * Closes its dialog on click; the fragment reference passed to the constructor is held but not
 * read.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener {
   final RechargeFragment2 fragment;

   ErrorDismissListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
