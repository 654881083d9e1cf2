/*
 * View click handler that hides, rather than dismisses, the given dialog, so the same Dialog
 * object stays available to show again.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

    final LandlineRechargeFragment2 owner;
    final Dialog dialog;

    DismissDialogClickListener(LandlineRechargeFragment2 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.hide();
    }
}
