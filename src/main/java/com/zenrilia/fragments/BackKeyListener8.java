package com.zenrilia.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Blocks one key for the details dialog.
 */
final class BackKeyListener8 implements DialogInterface.OnKeyListener {
    final DetailsDialogFragment host;

    BackKeyListener8(DetailsDialogFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the event. Only Back is consumed; other keys get the dialog's
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
