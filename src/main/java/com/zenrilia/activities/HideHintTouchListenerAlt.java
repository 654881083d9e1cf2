/*
 * Hides ActivityShareAppsDetail's hint overlay on a touch and adds one to the DISPLAY_HINT count
 * in the activity's prefs.
 */
package com.zenrilia.activities;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

final class HideHintTouchListenerAlt implements View.OnTouchListener {
    final ActivityShareAppsDetail activity;

    HideHintTouchListenerAlt(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.activity.hintLayout.setVisibility(View.GONE);
        // It shares the DISPLAY_HINT key with HideHintTouchListener, so touches through either
        // listener add to one count.
        int displayHint = this.activity.prefs.getInt("DISPLAY_HINT", 0);
        displayHint++;
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putInt("DISPLAY_HINT", displayHint);
        editor.commit();
        // false keeps the event unconsumed, so normal touch handling continues.
        return false;
    }
}
