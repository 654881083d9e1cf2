/*
 * OK-button handler for the slow-load warning. Its onClick does nothing, and AlertDialog closes
 * the dialog on the button press.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class OfferTimeoutDialogListener implements DialogInterface.OnClickListener {
    final OfferLoadTimeoutRunnable runnable;
    
    OfferTimeoutDialogListener(OfferLoadTimeoutRunnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
