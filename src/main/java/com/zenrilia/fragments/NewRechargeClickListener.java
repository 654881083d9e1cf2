/*
 * Opens the inline amount editor on a row of the prepaid screen. The row's amount view is hidden,
 * its done view is shown, and focus and the soft keyboard go to the amount field. The fragment
 * keeps the last opened row's layouts in pendingData and pendingView, with pendingIndex flagging
 * that one exists, so opening a row closes the previous one.
 */
package com.zenrilia.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.freeb.app.R;

final class NewRechargeClickListener implements View.OnClickListener {
   final PrepaidRechargeFragment fragment;

   NewRechargeClickListener(PrepaidRechargeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      // -1 means no row has been opened yet; any click afterwards sets pendingIndex to 1.
      if(this.fragment.pendingIndex != -1) {
         try {
            // restore the previously opened row before opening this one
            ((LinearLayout)this.fragment.pendingData).setVisibility(View.VISIBLE);
            ((LinearLayout)this.fragment.pendingView).setVisibility(View.GONE);
            ((LinearLayout)v.getTag(R.id.amount_layout)).setVisibility(View.GONE);
            ((LinearLayout)v.getTag(R.id.done_layout)).setVisibility(View.VISIBLE);
            EditText inputView = (EditText)v.getTag(R.id.amount);
            inputView.requestFocus();
            InputMethodManager imm = (InputMethodManager)this.fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT requests the keyboard without forcing it; failures such as missing
            // tags are swallowed.
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
         } catch (Exception e) {
         }

      } else {
         try {
            ((LinearLayout)v.getTag(R.id.amount_layout)).setVisibility(View.GONE);
            ((LinearLayout)v.getTag(R.id.done_layout)).setVisibility(View.VISIBLE);
            EditText inputView = (EditText)v.getTag(R.id.amount);
            inputView.requestFocus();
            InputMethodManager imm = (InputMethodManager)this.fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
         } catch (Exception e) {
         }
      }

      this.fragment.pendingIndex = 1;
      // Stored so the next click can restore this row's amount view.
      this.fragment.pendingData = v.getTag(R.id.amount_layout);
      this.fragment.pendingView = v.getTag(R.id.done_layout);
   }
}
