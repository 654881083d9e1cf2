/*
 * Hides the offer detail hint on any touch and counts that touch in the DISPLAY_HINT integer of
 * the activity's shared preferences.
 */
package com.zenrilia.activities;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

final class DisplayHintSecondTouchListener implements View.OnTouchListener {
    final ActivityOfferDetail offerDetail;
    
    DisplayHintSecondTouchListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        offerDetail.hintLayout.setVisibility(View.GONE);

        // An absent key reads as 0, so the first touch stores 1.
        int displayHintCount = offerDetail.preferences.getInt("DISPLAY_HINT", 0) + 1;

        SharedPreferences.Editor editor = offerDetail.preferences.edit();
        editor.putInt("DISPLAY_HINT", displayHintCount);
        editor.commit();

        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
