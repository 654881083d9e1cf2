/*
 * Handles the keyboard Done action on the prepaid number field. An accepted number opens
 * RechargeNumberFragment on top of the current screen, with the number as its argument.
 */
package com.zenrilia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import in.freeb.app.R;

final class NumberEditorActionListener implements TextView.OnEditorActionListener {
   final PrepaidRechargeFragment fragment;

   NumberEditorActionListener(PrepaidRechargeFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Handles the keyboard Done action. A number that starts with 0 or is
    * shorter than ten characters is rejected. Longer input is accepted as typed; the field is then
    * locked and the number screen opened.
    */
   @Override
   public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         // A number starting with "0" is rejected here before the length check, whatever its
         // length.
         if(PrepaidRechargeFragment.mobileNumberInput.getText().toString().startsWith("0")) {
            this.fragment.showMessage("Please enter a valid number");
         } else if(PrepaidRechargeFragment.mobileNumberInput.length() < 10) {
            this.fragment.showMessage("Please enter a valid number");
         } else {
            PrepaidRechargeFragment.mobileNumberInput.setEnabled(false);
            // Read by the number watcher's callbacks, which keep the field disabled while this
            // flag is set.
            this.fragment.ownNumberSelected = true;
            Bundle args = new Bundle();
            // Unlike the number watcher, no recharge type argument is added here.
            args.putString("MOBILE_NUMBER", PrepaidRechargeFragment.mobileNumberInput.getText().toString());
            Fragment payFragment = new RechargeNumberFragment();
            payFragment.setArguments(args);
            FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container_main, payFragment);
            transaction.addToBackStack("my_fragment1");
            transaction.commit();
         }

         // Returning true consumes Done whether or not the number was accepted.
         return true;
      } else {
         return false;
      }
   }
}
