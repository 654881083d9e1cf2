/*
 * Empty dialog button handler: a press runs nothing here. The DthRechargeFragment reference is
 * never read.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class IgnoreOperatorDialogListener implements DialogInterface.OnClickListener {
    final DthRechargeFragment fragment;

    IgnoreOperatorDialogListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
