/*
 * Handles the keyboard Done action on an amount field for either PostpaidNumberFragment or
 * PrepaidRechargeFragment, depending on the constructor used. A non-null prepaidFragment sends the
 * action down the prepaid path, which stores the position and calls
 * PrepaidRechargeFragment.validateAndConfirmAmount. Otherwise the postpaid fragment gets the index
 * and the typed text goes to makeRechargeAndShowPopup.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class AmountEditorActionListener implements TextView.OnEditorActionListener {
    final PostpaidNumberFragment fragment;
    final int index;
   /**
    * Null when built for the postpaid fragment, and onEditorAction uses this to choose the path.
    */
   final PrepaidRechargeFragment prepaidFragment;
   final int position;

    AmountEditorActionListener(PostpaidNumberFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
        this.prepaidFragment = null;
        this.position = index;
    }

   AmountEditorActionListener(PrepaidRechargeFragment fragment, int position) {
      // fragment is null in this case, so onEditorAction has to test prepaidFragment before
      // touching fragment.
      this.fragment = null;
      this.index = position;
      this.prepaidFragment = fragment;
      this.position = position;
   }

    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        if (prepaidFragment != null) {
            return onPrepaidEditorAction(paramTextView, paramInt, paramKeyEvent);
        }
        if (paramInt == EditorInfo.IME_ACTION_DONE) {
            try {
                fragment.selectedIndex = index;
                fragment.makeRechargeAndShowPopup(paramTextView.getText().toString());
            } catch (Exception exception) {
            } 
            // Done is consumed even if the call throws, so the default Done handling never runs
            // for this field.
            return true;
        }
        return false;
    }

   private boolean onPrepaidEditorAction(TextView v, int actionId, KeyEvent event) {
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         try {
            this.prepaidFragment.selectedIndex = this.position;
            PrepaidRechargeFragment.validateAndConfirmAmount(this.prepaidFragment, v.getText().toString());
         } catch (Exception e) {
         }
         // The prepaid path consumes Done the same way and passes every other action on.
         return true;
      } else {
         return false;
      }
   }
}
