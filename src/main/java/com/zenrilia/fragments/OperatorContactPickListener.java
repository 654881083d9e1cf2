/*
 * Handles a pick from RechargeFragment's contact number list by removing dashes and spaces from
 * the chosen entry, keeping at most the last 10 characters, hiding the keyboard and setting
 * mobileNumberInput.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

import com.zenrilia.utils.AppUtils;

final class OperatorContactPickListener implements DialogInterface.OnClickListener {
    final RechargeFragment fragment;
    final CharSequence[] items;

    OperatorContactPickListener(RechargeFragment fragment, CharSequence[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        String str1 = this.items[paramInt].toString();
        str1 = str1.replace("-", "");
        str1 = str1.replace(" ", "");
        // Values of 10 characters or fewer pass unchanged, and "12-345 678901" becomes
        // "12345678901", which is cut to "2345678901".
        str1 = str1.length() > 10 ? str1.substring(str1.length() - 10) : str1;
        AppUtils.hideKeyboard(this.fragment.context);
        this.fragment.mobileNumberInput.setText(str1);
    }
}
