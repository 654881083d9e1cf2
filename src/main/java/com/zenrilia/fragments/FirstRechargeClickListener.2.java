package com.zenrilia.fragments;

import android.view.View;
import android.widget.TextView;

final class FirstRechargeClickListener implements View.OnClickListener {
   final PrepaidRechargeFragment fragment;
   final int position;

   FirstRechargeClickListener(PrepaidRechargeFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   /**
    * Clears any earlier selection before choosing this row. The tapped view's own text is used as
    * the amount.
    */
   @Override
   public final void onClick(View v) {
      try {
         this.fragment.resetSelection();
         this.fragment.selectedIndex = this.position;
         this.fragment.confirmRecharge(((TextView)v).getText().toString());
      } catch (Exception e) {
      }

   }
}
