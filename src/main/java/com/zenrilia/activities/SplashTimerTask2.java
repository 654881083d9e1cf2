/*
 * Timer task, run on a java.util.Timer thread rather than the UI thread, that switches from
 * SplashActivity to ActivityMain.
 */
package com.zenrilia.activities;

import android.content.Intent;

import java.util.TimerTask;

/**
 * Opens the main screen and closes the splash screen
 *
 */
final class SplashTimerTask2 extends TimerTask {

    final SplashActivity activity;

    SplashTimerTask2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.startActivity(new Intent(this.activity, ActivityMain.class));
        // Finishing after startActivity keeps the splash screen off the back stack.
        this.activity.finish();
    }
}
