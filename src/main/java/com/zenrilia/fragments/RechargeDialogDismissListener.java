/*
 * Dialog button handler for RechargeFragment that dismisses the dialog whose button was pressed,
 * using the DialogInterface passed in rather than a stored one.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class RechargeDialogDismissListener implements DialogInterface.OnClickListener {
    final RechargeFragment fragment;

    RechargeDialogDismissListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
