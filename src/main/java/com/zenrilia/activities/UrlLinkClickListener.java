/*
 * Dismisses the dialog, then opens the url extra of the intent that started the activity with a
 * VIEW intent. A missing extra makes Uri.parse throw, and an address no installed app handles
 * makes startActivity throw; both are logged.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.reporting.errors.ErrorLogger;

final class UrlLinkClickListener implements DialogInterface.OnClickListener {
    final ActivityMain activity;

    UrlLinkClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.activity.getIntent().getStringExtra("url")));
            this.activity.startActivity(intent);
            return;
        }
        catch (Exception exception) {
            ErrorLogger.logException(exception);
            return;
        }
    }
}
