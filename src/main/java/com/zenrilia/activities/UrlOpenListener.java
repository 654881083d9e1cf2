/*
 * Dialog button handler that closes the dialog and opens the stored URL with ACTION_VIEW in
 * whichever app handles it.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UrlOpenListener implements DialogInterface.OnClickListener {
    final ActivityNotification notification;
    final String url;
    
    UrlOpenListener(ActivityNotification notification, String url) {
        this.notification = notification;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any failure, such as no app able to open the URL, is swallowed, so the click only closes
        // the dialog.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            notification.startActivity(intent);
        } catch(Exception exp) {
        }
    }
}
