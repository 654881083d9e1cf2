/*
 * Dismisses the dialog whose button was pressed; PostpaidNumberFragment attaches it to the OK
 * button of its fallback bill-payment error alert.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class ErrorDialogListener implements DialogInterface.OnClickListener {
    final PostpaidNumberFragment fragment;

    ErrorDialogListener(PostpaidNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
