/*
 * Does the same as the second hint listener: any touch hides hintLayout and raises the stored
 * DISPLAY_HINT count by one.
 */
package com.zenrilia.activities;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

final class DisplayHintTouchListener implements View.OnTouchListener {
    final ActivityOfferDetail offerDetail;

    DisplayHintTouchListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        offerDetail.hintLayout.setVisibility(View.GONE);

        int displayHintCount = offerDetail.preferences.getInt("DISPLAY_HINT", 0) + 1;

        SharedPreferences.Editor editor = offerDetail.preferences.edit();
        editor.putInt("DISPLAY_HINT", displayHintCount);
        // commit writes before returning, so the new count is stored before the touch is passed
        // on.
        editor.commit();

        // Returning false lets the touched view go on handling the event.
        return false;
    }
}
