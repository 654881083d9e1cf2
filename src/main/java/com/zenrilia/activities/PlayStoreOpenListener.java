package com.zenrilia.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens packageName's store page through the market: scheme after closing the dialog. Failures,
 * such as no store app, go to Crashlytics.logException.
 */
final class PlayStoreOpenListener implements DialogInterface.OnClickListener {
    final ActivityNotification notification;
    final String packageName;
    
    PlayStoreOpenListener(ActivityNotification notification, String packageName) {
        this.notification = notification;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            notification.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch(Exception exp) {
            com.crashlytics.android.Crashlytics.logException(exp);
        }
    }
}
