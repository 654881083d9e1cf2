/*
 * Stores isRatingDialogShow as false, then dismisses the dialog. RatingDialogClickListener reads
 * that flag, so after this click it stops offering the rating dialog until the preference changes.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RatingLaterClickListener implements View.OnClickListener {
    final ActivityMain activity;
    final SharedPreferences preferences;
    final Dialog dialog;

    RatingLaterClickListener(ActivityMain activity, SharedPreferences preferences, Dialog dialog) {
        this.activity = activity;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // commit writes synchronously, so the flag is saved before the dialog closes.
        this.preferences.edit().putBoolean("isRatingDialogShow", false).commit();
        try {
            this.dialog.dismiss();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
