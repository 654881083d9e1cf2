/*
 * Dialog button handler tied to AddPayeeActivity; onClick runs no code, so a press has no effect
 * beyond the dialog's own handling.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class AddPayeeCancelListener implements DialogInterface.OnClickListener {

    final AddPayeeActivity activity;

    AddPayeeCancelListener(AddPayeeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
