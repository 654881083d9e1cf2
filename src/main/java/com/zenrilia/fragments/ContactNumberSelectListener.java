/*
 * Turns a contact number picked from a list dialog into a plain digit string and puts it into the
 * owner's mobile number field.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

import com.zenrilia.utils.AppUtils;

final class ContactNumberSelectListener implements DialogInterface.OnClickListener {

    final LandlineRechargeFragment2 owner;
    final CharSequence[] items;

    ContactNumberSelectListener(LandlineRechargeFragment2 owner, CharSequence[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes the same items array the dialog lists, so it must lie within items.
        String selectedNumber = this.items[which].toString();
        // Only dashes and spaces are removed; for example "0 98765-43210" becomes "09876543210",
        // which the last-10 rule below cuts to "9876543210".
        selectedNumber = selectedNumber.replace("-", "");
        selectedNumber = selectedNumber.replace(" ", "");
        // keep only the last 10 digits
        if (selectedNumber.length() > 10)
            selectedNumber = selectedNumber.substring(selectedNumber.length() - 10);
        AppUtils.hideKeyboard(owner.context);
        owner.mobileNumberEdit.setText(selectedNumber);
    }
}
