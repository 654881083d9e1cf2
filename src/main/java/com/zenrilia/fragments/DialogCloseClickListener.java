package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that hides the dialog it was built with; hide keeps the Dialog object, unlike
 * dismiss, so it can be shown again.
 */
final class DialogCloseClickListener implements View.OnClickListener {
    final RechargeFragment fragment;
    final Dialog dialog;

    DialogCloseClickListener(RechargeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {
        dialog.hide();
    }
}
