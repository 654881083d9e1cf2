/*
 * Hides the hint overlay of ActivityShareAppsDetail on a touch and counts the dismissals in its
 * prefs.
 */
package com.zenrilia.activities;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

final class HideHintTouchListener implements View.OnTouchListener {
    final ActivityShareAppsDetail activity;

    HideHintTouchListener(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.activity.hintLayout.setVisibility(View.GONE);
        // DISPLAY_HINT reads as 0 when absent, so the first touch stores 1, and commit() writes
        // synchronously.
        int displayHint = this.activity.prefs.getInt("DISPLAY_HINT", 0);
        displayHint++;
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putInt("DISPLAY_HINT", displayHint);
        editor.commit();
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
