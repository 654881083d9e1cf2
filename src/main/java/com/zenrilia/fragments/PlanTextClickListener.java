/*
 * Tap on a row's plan text. It stores the row position and forwards the view's text as the amount
 * to the confirm method chosen by the row's recharge type.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.TextView;

final class PlanTextClickListener implements View.OnClickListener {
   final RechargeFragment2 fragment;
   final int position;

   PlanTextClickListener(RechargeFragment2 fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      try {
         // Stored before the checks, since each check reads rechargeItems at selectedPosition.
         this.fragment.selectedPosition = this.position;
         // The comparison ignores case. Types other than the five listed fall through silently,
         // and any exception, such as a failed cast, is swallowed.
         if(this.fragment.rechargeItems.get(this.fragment.selectedPosition).getRechargeType().equalsIgnoreCase("PREPAID")) {
            // The tapped view must be a TextView; its shown text becomes the amount as is.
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
