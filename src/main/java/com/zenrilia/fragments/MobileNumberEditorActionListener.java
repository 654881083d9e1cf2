/*
 * Handles the Done action on PostpaidNumberFragment's static mobileNumberField. A number that
 * starts with 0 or has fewer than 10 characters only gets a message. Otherwise the field is
 * locked, hasPendingRecharge is set, and a RechargeFragment carrying the number under
 * MOBILE_NUMBER is added over R.id.container_main and pushed on the back stack. The steps after
 * validation repeat those in MobileNumberTextWatcher, so a change to one may need the same change
 * in the other.
 */
package com.zenrilia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import in.freeb.app.R;

final class MobileNumberEditorActionListener implements TextView.OnEditorActionListener {
    final PostpaidNumberFragment fragment;

    MobileNumberEditorActionListener(PostpaidNumberFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onEditorAction(TextView textView, int paramInt, KeyEvent paramKeyEvent) {
        // Other actions return false so that default handling runs.
        if (paramInt == EditorInfo.IME_ACTION_DONE) {
            if (PostpaidNumberFragment.mobileNumberField.getText().toString().startsWith("0")) {
                fragment.showMessage("Please enter a valid number");
                return true;
            }
            // Only a minimum is checked, so an 11-character value passes and is sent as typed.
            if (PostpaidNumberFragment.mobileNumberField.length() < 10) {
                fragment.showMessage("Please enter a valid number");
            } else {
                PostpaidNumberFragment.mobileNumberField.setEnabled(false);
                // BackKeyListener6 reads this flag to decide whether a back press clears it or
                // pops the back stack.
                fragment.hasPendingRecharge = true;
                Bundle bundle = new Bundle();
                bundle.putString("MOBILE_NUMBER", PostpaidNumberFragment.mobileNumberField.getText().toString());
                // This local hides the fragment field, so the lines below must write this.fragment
                // to reach PostpaidNumberFragment.
                Fragment fragment = new RechargeFragment();
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
                // add keeps the postpaid view underneath instead of replacing it, and the back
                // stack entry lets a back press remove RechargeFragment again.
                fragmentTransaction.add(R.id.container_main, fragment);
                fragmentTransaction.addToBackStack("my_fragment1");
                fragmentTransaction.commit();
            }
            return true;
        }
        return false;
    }
}
