/*
 * Dialog click listener with an empty onClick, so pressing its button runs no code of its own.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final RechargeFragment owner;

    NoOpDialogClickListener(RechargeFragment rechargeFragment) {
        this.owner = rechargeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
