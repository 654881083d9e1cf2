/*
 * Cancels the activity's ad dialog when the close control is clicked.
 */
package com.zenrilia.activities;

import android.view.View;

/**
 * The click listener for the dismiss control
 *
 */
final class ShareDialogDismissClickListener implements View.OnClickListener {

    final ActivityShareAppsDetail activity;

    ShareDialogDismissClickListener(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // cancel() also fires the dialog's cancel listener, if one is set, before dismissing it.
        this.activity.adDialog.cancel();
    }
}
