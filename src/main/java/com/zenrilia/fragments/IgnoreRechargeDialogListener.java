/*
 * Button handler with an empty body for a dialog. The stored fragment is not read on a press.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class IgnoreRechargeDialogListener implements DialogInterface.OnClickListener {
    final DthRechargeFragment fragment;

    IgnoreRechargeDialogListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
