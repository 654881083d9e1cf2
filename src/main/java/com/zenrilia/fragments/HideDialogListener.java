/*
 * Hides the recharge confirmation dialog when its cancel view is clicked, using hide() so the
 * Dialog object is kept rather than dismissed.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class HideDialogListener implements View.OnClickListener {
    final PostpaidNumberFragment fragment;

    HideDialogListener(PostpaidNumberFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    final Dialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.hide();
    }
}
