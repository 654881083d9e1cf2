/*
 * Dialog button handler for AddPayeeActivity; it stores the activity, but its onClick runs no code
 * when the button is pressed.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class AddPayeeNoOpListener implements DialogInterface.OnClickListener {
    final AddPayeeActivity activity;

    AddPayeeNoOpListener(AddPayeeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
