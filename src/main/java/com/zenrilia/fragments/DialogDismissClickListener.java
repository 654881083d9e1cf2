/*
 * View click handler that hides, rather than dismisses, the dialog given at construction; hide()
 * keeps the dialog's window, unlike dismiss().
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final DatacardRechargeFragment2 fragment;
    final Dialog dialog;

    DialogDismissClickListener(DatacardRechargeFragment2 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.hide();
    }
}
