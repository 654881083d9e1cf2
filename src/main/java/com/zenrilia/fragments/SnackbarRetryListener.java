/*
 * Click handler whose onClick has an empty body, so clicks on its view run no code here.
 */
package com.zenrilia.fragments;

import android.view.View;

final class SnackbarRetryListener implements View.OnClickListener {
   final PrepaidRechargeFragment fragment;

   SnackbarRetryListener(PrepaidRechargeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
   }
}
