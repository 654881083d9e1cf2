package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

final class AmountEditorActionListener implements TextView.OnEditorActionListener {
   final PrepaidRechargeFragment fragment;
   final int position;

   AmountEditorActionListener(PrepaidRechargeFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   /**
    * On Done, this row is selected before confirmRecharge, so the confirmation uses its number.
    * Errors are swallowed, and Done is consumed either way.
    */
   @Override
   public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      if(actionId == 6) {
         try {
            this.fragment.selectedIndex = this.position;
            this.fragment.confirmRecharge(v.getText().toString());
         } catch (Exception e) {
         }

         return true;
      } else {
         return false;
      }
   }
}
