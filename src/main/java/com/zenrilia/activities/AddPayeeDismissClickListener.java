/*
 * Click handler that closes a dialog shown over AddPayeeActivity.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.view.View;

final class AddPayeeDismissClickListener implements View.OnClickListener {

    final AddPayeeActivity activity;
    final Dialog dialog;

    AddPayeeDismissClickListener(AddPayeeActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // hide() leaves the dialog object attached to the activity, so the same instance can be
        // shown again with show().
        this.dialog.hide();
    }
}
