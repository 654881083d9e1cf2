/*
 * Opens the inline amount editor on a recent-recharge row. The row's amount view is hidden, its
 * done view is shown, and focus and the soft keyboard move to the amount field. The fragment keeps
 * the last opened row's two layouts in obj and dataListener, with index flagging that one exists,
 * so only one row stays open at a time.
 */
package com.zenrilia.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.freeb.app.R;

final class HistoryAmountToggleListener implements View.OnClickListener {
   final RechargeFragment2 fragment;

   HistoryAmountToggleListener(RechargeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      // -1 means no row has been opened yet; after any click, index is set to 1.
      if(this.fragment.index != -1) {
         try {
            // restore the previously opened row before opening this one
            ((LinearLayout)this.fragment.obj).setVisibility(View.VISIBLE);
            ((LinearLayout)this.fragment.dataListener).setVisibility(View.GONE);
            ((LinearLayout)v.getTag(R.id.amount_layout)).setVisibility(View.GONE);
            ((LinearLayout)v.getTag(R.id.done_layout)).setVisibility(View.VISIBLE);
            EditText inputView = (EditText)v.getTag(R.id.amount);
            inputView.requestFocus();
            InputMethodManager imm = (InputMethodManager)this.fragment.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it on screen.
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
         } catch (Exception e) {
         }

      } else {
         try {
            ((LinearLayout)v.getTag(R.id.amount_layout)).setVisibility(View.GONE);
            ((LinearLayout)v.getTag(R.id.done_layout)).setVisibility(View.VISIBLE);
            EditText inputView = (EditText)v.getTag(R.id.amount);
            inputView.requestFocus();
            InputMethodManager imm = (InputMethodManager)this.fragment.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
         } catch (Exception e) {
         }
      }

      this.fragment.index = 1;
      // Remembered so that the next click can put this row back to its amount view.
      this.fragment.obj = v.getTag(R.id.amount_layout);
      this.fragment.dataListener = v.getTag(R.id.done_layout);
   }
}
