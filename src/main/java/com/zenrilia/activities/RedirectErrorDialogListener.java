/*
 * OK-button handler for the dialog PlayStoreRedirectTask shows for a non-store url; onClick runs
 * no code, so AlertDialog's own dismissal is the only effect.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

/**
 * dialog listener
 *
 */
final class RedirectErrorDialogListener implements
    android.content.DialogInterface.OnClickListener {

    final PlayStoreRedirectTask task;

    RedirectErrorDialogListener(PlayStoreRedirectTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
