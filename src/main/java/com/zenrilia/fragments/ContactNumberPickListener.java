/*
 * Puts the chosen entry from a list of phone numbers into the customer ID field of
 * DthRechargeFragment. It first strips dashes and spaces and keeps at most the last 10 characters,
 * then hides the keyboard.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

import com.zenrilia.utils.AppUtils;

final class ContactNumberPickListener implements DialogInterface.OnClickListener {
    final DthRechargeFragment fragment;
    final CharSequence[] items;

    ContactNumberPickListener(DthRechargeFragment fragment, CharSequence[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String selectedMobileNo = this.items[which].toString();
        String withoutDashes = selectedMobileNo.replace("-", "");
        String digits = withoutDashes.replace(" ", "");
        // For example, "+91 12345-67890" becomes "+911234567890", which has 13 characters and is
        // cut to "1234567890". Values of 10 characters or fewer are kept whole.
        if (digits.length() > 10) {
            digits = digits.substring(digits.length() - 10);
        }
        AppUtils.hideKeyboard(this.fragment.context);
        this.fragment.customerIdEdit.setText(digits);
    }
}
