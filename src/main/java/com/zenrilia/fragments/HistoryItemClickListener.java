/*
 * Done button of a recent-recharge row in RechargeFragment2. It stores the row position and hands
 * the typed amount to the confirm method that matches the row's recharge type.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.EditText;

import com.reporting.errors.ErrorLogger;

import in.freeb.app.R;

final class HistoryItemClickListener implements View.OnClickListener {
   final RechargeFragment2 fragment;
   final int position;

   HistoryItemClickListener(RechargeFragment2 fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      try {
         // Set before the dispatch, since each type check below reads rechargeItems at
         // selectedPosition.
         this.fragment.selectedPosition = this.position;
         EditText inputView = (EditText)v.getTag(R.id.amount);
         // Types compare case-insensitively, so "prepaid" and "PREPAID" both match; a type outside
         // the five listed is ignored.
         if(this.fragment.rechargeItems.get(this.fragment.selectedPosition).getRechargeType().equalsIgnoreCase("PREPAID")) {
            RechargeFragment2.confirmPrepaidAmount(this.fragment, inputView.getText().toString());
         } else if(this.fragment.rechargeItems.get(this.fragment.selectedPosition).getRechargeType().equalsIgnoreCase("POSTPAID")) {
            RechargeFragment2.confirmPostpaidAmount(this.fragment, inputView.getText().toString());
         } else if(this.fragment.rechargeItems.get(this.fragment.selectedPosition).getRechargeType().equalsIgnoreCase("DTH")) {
            RechargeFragment2.confirmDthAmount(this.fragment, inputView.getText().toString());
         } else if(this.fragment.rechargeItems.get(this.fragment.selectedPosition).getRechargeType().equalsIgnoreCase("LANDLINE")) {
            RechargeFragment2.confirmLandlineAmount(this.fragment, inputView.getText().toString());
         } else if(this.fragment.rechargeItems.get(this.fragment.selectedPosition).getRechargeType().equalsIgnoreCase("DATACARD")) {
            RechargeFragment2.confirmDatacardAmount(this.fragment, inputView.getText().toString());
         }
      } catch (Exception e) {
         // Any failure, such as a missing tag or a bad position, is logged and the click does
         // nothing more.
         ErrorLogger.logException(e);
      }

   }
}
