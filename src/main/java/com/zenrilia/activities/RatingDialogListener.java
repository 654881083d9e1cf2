/*
 * Dialog button handler that closes its dialog and may then show the app rating dialog, depending
 * on two flags in the default shared preferences.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class RatingDialogListener implements DialogInterface.OnClickListener {
    final ActivityNotification notification;
    
    RatingDialogListener(ActivityNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(notification.context);
            boolean shouldAskToRateUs = preferences.getBoolean("shouldAskToRateUs", false);

            // The rating dialog shows when isRatingDialogShow is true (its default when missing)
            // and shouldAskToRateUs is false (also its default), so a fresh install with neither
            // key set sees it.
            if(preferences.getBoolean("isRatingDialogShow", true) && !shouldAskToRateUs) {
                ActivityNotification.showRatingDialog(notification);
            }
        } catch(Exception exp) {
        }
    }
}
