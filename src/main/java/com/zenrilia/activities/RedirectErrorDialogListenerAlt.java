/*
 * OK-button handler for the dialog PlayStoreRedirectTask shows when no url was resolved; its click
 * runs no code, and the AlertDialog closes itself.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

/**
 * dialog listener
 *
 */
final class RedirectErrorDialogListenerAlt implements
    android.content.DialogInterface.OnClickListener {

    final PlayStoreRedirectTask task;

    RedirectErrorDialogListenerAlt(PlayStoreRedirectTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
