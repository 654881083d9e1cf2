/*
 * Dialog button handler that dismisses the dialog and finishes OpenURLInWebViewActivity, leaving
 * that screen.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class OpenURLErrorDialogListener implements DialogInterface.OnClickListener{

    final OpenURLInWebViewActivity activity;

    OpenURLErrorDialogListener(OpenURLInWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
            activity.finish();
        } catch (Exception e) {
            // A failure is printed and the click is otherwise ignored.
            e.printStackTrace();
        }

    }
}
