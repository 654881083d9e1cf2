/*
 * Watches the prepaid number field. Once the trimmed text reaches exactly ten characters, it
 * either warns about a leading 0, or locks the field, marks ownNumberSelected and stacks a
 * RechargeNumberFragment for that number. The other two callbacks keep the field disabled while
 * ownNumberSelected is set and the text is longer than ten characters.
 */
package com.zenrilia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenrilia.utils.AppConstants;

import in.freeb.app.R;

final class MobileNumberWatcher2 implements TextWatcher {
   final PrepaidRechargeFragment fragment;

   MobileNumberWatcher2(PrepaidRechargeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void afterTextChanged(Editable s) {
      // Runs on every edit, so typing the tenth digit triggers it, while an 11-character text does
      // not.
      if(PrepaidRechargeFragment.mobileNumberInput.getText().toString().trim().length() == 10) {
         // The leading-zero check reads the untrimmed text.
         if(PrepaidRechargeFragment.mobileNumberInput.getText().toString().startsWith("0")) {
            this.fragment.showMessage("Please enter a valid number");
         } else {
            PrepaidRechargeFragment.mobileNumberInput.setEnabled(false);
            this.fragment.ownNumberSelected = true;
            Bundle args = new Bundle();
            args.putString("MOBILE_NUMBER", PrepaidRechargeFragment.mobileNumberInput.getText().toString());
            args.putString(AppConstants.rechargeTypeKey, "PREPAID");
            Fragment payFragment = new RechargeNumberFragment();
            payFragment.setArguments(args);
            FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
            // add keeps this fragment underneath, and the back stack entry lets Back remove the
            // new screen.
            transaction.add(R.id.container_main, payFragment);
            transaction.addToBackStack("my_fragment1");
            transaction.commit();
         }
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      if(this.fragment.ownNumberSelected && PrepaidRechargeFragment.mobileNumberInput.getText().length() > 10) {
         PrepaidRechargeFragment.mobileNumberInput.setEnabled(false);
      }

   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      if(this.fragment.ownNumberSelected && PrepaidRechargeFragment.mobileNumberInput.getText().length() > 10) {
         PrepaidRechargeFragment.mobileNumberInput.setEnabled(false);
      }

   }
}
