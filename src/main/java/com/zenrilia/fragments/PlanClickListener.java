/*
 * Plan tap on a recent-recharge row. It records the row position, then sends the tapped view's
 * text as the amount to the confirm method for the row's recharge type.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.TextView;

final class PlanClickListener implements View.OnClickListener {
   final RechargeFragment2 fragment;
   final int position;

   PlanClickListener(RechargeFragment2 fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      try {
         // This must come first, because the type checks read rechargeItems at selectedPosition.
         this.fragment.selectedPosition = this.position;
         // Matching ignores case. A type outside the five handled leaves the click with no effect,
         // and any exception is swallowed.
         if(this.fragment.rechargeItems.get(this.fragment.selectedPosition).getRechargeType().equalsIgnoreCase("PREPAID")) {
            // The clicked view must be a TextView; its visible text is passed unchanged as the
            // amount.
            RechargeFragment2.confirmPrepaidAmount(this.fragment, ((TextView)v).getText().toString());
         } else if(this.fragment.rechargeItems.get(this.fragment.selectedPosition).getRechargeType().equalsIgnoreCase("POSTPAID")) {
            RechargeFragment2.confirmPostpaidAmount(this.fragment, ((TextView)v).getText().toString());
         } else if(this.fragment.rechargeItems.get(this.fragment.selectedPosition).getRechargeType().equalsIgnoreCase("DTH")) {
            RechargeFragment2.confirmDthAmount(this.fragment, ((TextView)v).getText().toString());
         } else if(this.fragment.rechargeItems.get(this.fragment.selectedPosition).getRechargeType().equalsIgnoreCase("LANDLINE")) {
            RechargeFragment2.confirmLandlineAmount(this.fragment, ((TextView)v).getText().toString());
         } else if(this.fragment.rechargeItems.get(this.fragment.selectedPosition).getRechargeType().equalsIgnoreCase("DATACARD")) {
            RechargeFragment2.confirmDatacardAmount(this.fragment, ((TextView)v).getText().toString());
         }
      } catch (Exception e) {
      }

   }
}
