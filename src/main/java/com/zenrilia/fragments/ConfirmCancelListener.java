/*
 * Cancel button of a confirm dialog that only hides it. hide() leaves the dialog object intact, so
 * it can be shown again.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class ConfirmCancelListener implements View.OnClickListener {
   final PrepaidRechargeFragment fragment;
   final Dialog dialog;

   ConfirmCancelListener(PrepaidRechargeFragment fragment, Dialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      this.dialog.hide();
   }
}
