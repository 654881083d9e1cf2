/*
 * Dismisses the dialog whose button was pressed; PostpaidNumberFragment attaches it to the OK
 * button of the alert shown for a failed payment with code BP03.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class BpErrorDialogListener implements DialogInterface.OnClickListener {
    final PostpaidNumberFragment fragment;

    BpErrorDialogListener(PostpaidNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
