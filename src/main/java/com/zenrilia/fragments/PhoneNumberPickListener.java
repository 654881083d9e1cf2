/*
 * Writes the chosen phone number into DthRechargeFragment2's static customer ID field. It removes
 * dashes and spaces, keeps at most the last 10 characters and hides the keyboard first.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

import com.zenrilia.utils.AppUtils;

final class PhoneNumberPickListener implements DialogInterface.OnClickListener {
    final DthRechargeFragment2 fragment;
    final CharSequence[] items;

    PhoneNumberPickListener(DthRechargeFragment2 fragment, CharSequence[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String selectedMobileNo = this.items[which].toString();
        String withoutDashes = selectedMobileNo.replace("-", "");
        String digits = withoutDashes.replace(" ", "");
        // For example, "12-34 56789012" becomes "123456789012", which has 12 characters, so
        // "3456789012" is kept.
        if (digits.length() > 10) {
            digits = digits.substring(digits.length() - 10);
        }
        AppUtils.hideKeyboard(this.fragment.context);
        DthRechargeFragment2.customerIdField.setText(digits);
    }
}
