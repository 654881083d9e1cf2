/*
 * Dialog button listener that dismisses its dialog for any button index. It holds the
 * RechargeFragment passed to its constructor.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DialogDismissOnClickListener implements DialogInterface.OnClickListener {

    final RechargeFragment owner;

    DialogDismissOnClickListener(RechargeFragment rechargeFragment) {
        this.owner = rechargeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
