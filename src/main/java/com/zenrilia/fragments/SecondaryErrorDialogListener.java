/*
 * OK button listener for the message alert PrepaidRechargeFragment.onResult shows when a reply
 * matches no other branch; it only dismisses the dialog.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class SecondaryErrorDialogListener implements DialogInterface.OnClickListener {

    final PrepaidRechargeFragment owner;

    SecondaryErrorDialogListener(PrepaidRechargeFragment prepaidRechargeFragment) {
        this.owner = prepaidRechargeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
