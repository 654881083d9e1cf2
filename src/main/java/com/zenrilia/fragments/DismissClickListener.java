/*
 * Closes the dialog on any button press for the data card recharge screen; the button index is
 * ignored.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final DatacardRechargeFragment owner;

    DismissClickListener(DatacardRechargeFragment owner) {
        this.owner = owner;
    }
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
