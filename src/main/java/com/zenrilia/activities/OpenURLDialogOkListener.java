/*
 * Handles OK on the alert that OpenURLWebChromeClient shows for a non-ok status. It dismisses the
 * alert and finishes the web view activity.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class OpenURLDialogOkListener implements DialogInterface.OnClickListener{

    final OpenURLWebChromeClient chromeClient;

    OpenURLDialogOkListener(final OpenURLWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {

        // Exceptions from dismiss or finish are ignored.
        try {
            dialog.dismiss();
            chromeClient.activity.finish();
        } catch (Exception exception) {

        }
    }
}
