/*
 * Marks the splash phase finished on the activity, then cancels its own Timer so the task runs
 * only once. The flag is written from the Timer's background thread.
 */
package com.zenrilia.activities;

import java.util.Timer;
import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
    final ActivityMain activity;
    final Timer timer;

    SplashTimerTask(ActivityMain activity, Timer timer) {
        super();
        this.activity = activity;
        this.timer = timer;
    }

    public final void run() {
        this.activity.isSplashFinished = true;
        this.timer.cancel();
    }
}
