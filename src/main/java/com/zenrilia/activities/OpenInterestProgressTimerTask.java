/*
 * Runs on the Timer's thread and hands the timeout alert to the UI thread by posting an
 * OpenInterestTimeoutRunnable through the activity.
 */
package com.zenrilia.activities;

import java.util.TimerTask;

final class OpenInterestProgressTimerTask extends TimerTask {

    final OpenInterestURLInWebViewActivity activity;

    OpenInterestProgressTimerTask(final OpenInterestURLInWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new OpenInterestTimeoutRunnable(this));
    }

}
