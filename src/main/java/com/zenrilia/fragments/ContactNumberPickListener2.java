/*
 * Handles a pick from a contact number list by taking the chosen entry, removing dashes and
 * spaces, keeping at most the last 10 characters, hiding the keyboard and writing the result into
 * PostpaidNumberFragment's static mobileNumberField.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

import com.zenrilia.utils.AppUtils;

final class ContactNumberPickListener2 implements DialogInterface.OnClickListener {
    final PostpaidNumberFragment fragment;
    final CharSequence[] items;

    ContactNumberPickListener2(PostpaidNumberFragment fragment, CharSequence[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        String str = this.items[paramInt].toString();
        // For example "+11 23456-78901" becomes "+112345678901" after both replaces, and the
        // last-10 step then gives "2345678901"; other characters are only dropped by that
        // truncation.
        str = str.replace("-", "");
        str = str.replace(" ", "");
        // Keep only the last 10 digits of the picked number
        String number = str.length() > 10 ? str.substring(str.length() - 10) : str;
        AppUtils.hideKeyboard(fragment.context);
        PostpaidNumberFragment.mobileNumberField.setText(number);
    }
}
