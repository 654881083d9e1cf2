/*
 * Dismisses the dialog when its button is pressed, whatever the button index; no other action
 * follows the click here.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final LandlineRechargeFragment2 owner;

    ConfirmDialogClickListener(LandlineRechargeFragment2 owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
