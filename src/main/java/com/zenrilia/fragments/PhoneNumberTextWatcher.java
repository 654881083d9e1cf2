/*
 * Sets the number field's maximum length from its first character after each edit: 11 when it
 * starts with 0, otherwise 10.
 */
package com.zenrilia.fragments;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

final class PhoneNumberTextWatcher implements TextWatcher {

    final LandlineRechargeFragment2 owner;

    PhoneNumberTextWatcher(LandlineRechargeFragment2 owner) {
        this.owner = owner;
    }

    public final void afterTextChanged(Editable editable) {
        owner.mobileNumberEdit.getText().toString().trim();
        // An empty field leaves minLength and the current filter unchanged.
        if (editable.length() > 0) {
            // a leading 0 allows one extra digit
            String s = Character.toString(editable.charAt(0));
            if (s.equals("0")) {
                owner.minLength = 11;
                // Replacing the filters array drops any other filters on the field; LengthFilter
                // rejects characters past the limit as they are typed, so "09876543210" fits but
                // "98765432101" stops at ten characters.
                owner.mobileNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(owner.minLength)});
            } else {
                owner.minLength = 10;
                owner.mobileNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(owner.minLength)});
            }
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {

    }
}
