/*
 * Copies a bank record into AddPayeeActivity when a dialog choice is clicked.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class AddPayeeChoiceListener implements DialogInterface.OnClickListener {
    final AddPayeeActivity activity;
    final String[] items;

    AddPayeeChoiceListener(AddPayeeActivity activity,
                                  String[] items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Whatever which is, element 0 fills the IFSC field and element 3 becomes the bank code;
        // an items array shorter than four throws.
        activity.ifscInput.setText(this.items[0]);
        activity.bankCode = this.items[3];

    }
}
