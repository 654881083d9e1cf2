/*
 * Dismisses the dialog whose button was pressed. The stored fragment reference is not read.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DismissAlertListener implements DialogInterface.OnClickListener {
    final DthRechargeFragment fragment;

    DismissAlertListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
