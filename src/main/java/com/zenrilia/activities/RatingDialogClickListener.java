/*
 * Dismisses the current dialog and may then open the rating dialog. It reads two
 * default-preference flags: the rating dialog appears only when isRatingDialogShow is true (the
 * default when unset) and shouldAskToRateUs is false (also the default when unset).
 */
package com.zenrilia.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class RatingDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityMain activity;

    RatingDialogClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity.context);
            boolean shouldAskToRateUs = preferences.getBoolean("shouldAskToRateUs", false);
            if (preferences.getBoolean("isRatingDialogShow", true) && !shouldAskToRateUs) {
                this.activity.showRatingDialog();
                return;
            }
            return;
        }
        catch (Exception exception) {
            // Preference or dialog failures are swallowed here; the clicked dialog has already
            // been dismissed by this point.
            return;
        }
    }
}
