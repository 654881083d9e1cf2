/*
 * Dialog button handler that only dismisses the dialog and leaves OpenURLInWebViewActivity open,
 * unlike OpenURLErrorDialogListener.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class OpenURLDismissDialogListener implements DialogInterface.OnClickListener {
    final OpenURLInWebViewActivity activity;

    OpenURLDismissDialogListener(OpenURLInWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
