/*
 * Dialog click handler for DatacardRechargeFragment whose onClick takes no action for any button
 * or index.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class EmptyDialogClickListener3 implements DialogInterface.OnClickListener {
    final DatacardRechargeFragment host;

    EmptyDialogClickListener3(DatacardRechargeFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
