/*
 * Dialog item handler that strips dashes and spaces from the chosen entry, keeps at most its last
 * 10 characters, hides the keyboard and writes the result into the static numberField.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

import com.zenrilia.utils.AppUtils;

final class NumberPickListener implements DialogInterface.OnClickListener {
    final DatacardRechargeFragment host;
    final CharSequence[] items;

    NumberPickListener(DatacardRechargeFragment host, CharSequence[] items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String replace = items[i].toString().replace("-", "").replace(" ", "");
        // Longer strings keep only their tail. Example: "12 3456-7890 12" becomes "123456789012"
        // (12 characters) and is cut to "3456789012"; strings of 10 characters or fewer are kept
        // whole.
        if (replace.length() > 10) {
            replace = replace.substring(replace.length() - 10);
        }
        AppUtils.hideKeyboard(host.context);
        DatacardRechargeFragment.numberField.setText(replace);
    }
}
