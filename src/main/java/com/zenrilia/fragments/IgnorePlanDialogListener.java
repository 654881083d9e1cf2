/*
 * Dialog button handler whose onClick does nothing. It holds a DthRechargeFragment that it never
 * uses.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class IgnorePlanDialogListener implements DialogInterface.OnClickListener {
    final DthRechargeFragment fragment;

    IgnorePlanDialogListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
