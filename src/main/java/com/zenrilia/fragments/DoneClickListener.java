/*
 * Done button of a recent-recharge row. It records the row position, then passes the typed amount
 * to the fragment's validation.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.EditText;

import in.freeb.app.R;

final class DoneClickListener implements View.OnClickListener {
   final PrepaidRechargeFragment fragment;
   final int position;

   DoneClickListener(PrepaidRechargeFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      try {
         // Set first because the pay confirmation later reads recentRecharges at selectedIndex.
         this.fragment.selectedIndex = this.position;
         EditText inputView = (EditText)v.getTag(R.id.amount);
         PrepaidRechargeFragment.validateAndConfirmAmount(this.fragment, inputView.getText().toString());
      } catch (Exception e) {
      }

   }
}
