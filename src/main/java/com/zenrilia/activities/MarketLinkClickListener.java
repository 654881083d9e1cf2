/*
 * Dismisses the dialog, then opens the store listing for the package_name extra of the intent that
 * started the activity. The market URI needs an installed app that handles it; if none does,
 * startActivity throws and the failure is logged.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.reporting.errors.ErrorLogger;

final class MarketLinkClickListener implements DialogInterface.OnClickListener {
    final ActivityMain activity;

    MarketLinkClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getIntent().getStringExtra("package_name")));
            this.activity.startActivity(intent);
            return;
        }
        catch (Exception exception) {
            ErrorLogger.logException(exception);
            return;
        }
    }
}
