/*
 * Watches PostpaidNumberFragment's static mobileNumberField and opens RechargeFragment once the
 * trimmed text is exactly 10 characters and does not start with 0. Opening locks the field, sets
 * hasPendingRecharge and adds the fragment with the number under MOBILE_NUMBER, the same steps as
 * the Done handler. The before and on-change callbacks disable the field again while a recharge is
 * pending and the text is longer than 10 characters.
 */
package com.zenrilia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;

import in.freeb.app.R;

final class MobileNumberTextWatcher implements TextWatcher {
    final PostpaidNumberFragment fragment;

    MobileNumberTextWatcher(PostpaidNumberFragment fragment) {
        this.fragment = fragment;
    }

    public final void afterTextChanged(Editable paramEditable) {
        // The length is measured after trim but the bundle gets the untrimmed text, so "1234567890
        // " opens RechargeFragment with the trailing space kept.
        if (PostpaidNumberFragment.mobileNumberField.getText().toString().trim().length() == 10) {
            if (PostpaidNumberFragment.mobileNumberField.getText().toString().startsWith("0")) {
                fragment.showMessage("Please enter a valid number");
                return;
            }
            // Disabling stops the user typing more while RechargeFragment is open, but a setText
            // from code still reaches this watcher.
            PostpaidNumberFragment.mobileNumberField.setEnabled(false);
            fragment.hasPendingRecharge = true;
            Bundle bundle = new Bundle();
            bundle.putString("MOBILE_NUMBER", PostpaidNumberFragment.mobileNumberField.getText().toString());
            // This local hides the fragment field, so this.fragment is needed below to reach
            // PostpaidNumberFragment.
            Fragment fragment = new RechargeFragment();
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container_main, fragment);
            fragmentTransaction.addToBackStack("my_fragment1");
            fragmentTransaction.commit();
        }
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // The length is read from the field rather than from the callback arguments, which are not
        // used.
        if (this.fragment.hasPendingRecharge && PostpaidNumberFragment.mobileNumberField.getText().length() > 10)
            PostpaidNumberFragment.mobileNumberField.setEnabled(false);
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        if (this.fragment.hasPendingRecharge && PostpaidNumberFragment.mobileNumberField.getText().length() > 10)
            PostpaidNumberFragment.mobileNumberField.setEnabled(false);
    }
}
