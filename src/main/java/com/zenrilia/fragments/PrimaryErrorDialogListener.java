/*
 * OK button listener for the BP03 failure alert in PrepaidRechargeFragment.onResult; it dismisses
 * the alert and does nothing else.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class PrimaryErrorDialogListener implements DialogInterface.OnClickListener {

    final PrepaidRechargeFragment owner;

    PrimaryErrorDialogListener(PrepaidRechargeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
