/*
 * Dismisses the activity's updateDialog on click; that field must hold a dialog by the time a
 * click arrives.
 */
package com.zenrilia.activities;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final ActivityMain activity;

    DismissDialogClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.updateDialog.dismiss();
    }
}
