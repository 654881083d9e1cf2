/*
 * Closes AddPayeeActivity when a dialog button is pressed.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class AddPayeeFinishListener implements DialogInterface.OnClickListener {

    final AddPayeeActivity activity;

    AddPayeeFinishListener(AddPayeeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any exception from finish() is caught and dropped, so the dialog click never throws.
        try {

            this.activity.finish();

        } catch (Exception e) {

        }
    }
}
