package com.zenrilia.fragments;

import android.content.DialogInterface;

/**
 * Empty dialog button handler for RechargeFragment: pressing the button runs no code here, leaving
 * any closing to the dialog itself.
 */
final class EmptyRechargeDialogListener implements DialogInterface.OnClickListener {
    final RechargeFragment fragment;

    EmptyRechargeDialogListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
