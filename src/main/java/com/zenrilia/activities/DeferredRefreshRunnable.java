/*
 * Wraps the activity's runDeferredRefresh in a Runnable, so a handler or view can post the refresh
 * and run it later.
 */
package com.zenrilia.activities;

final class DeferredRefreshRunnable implements Runnable {
    final ActivityMain activity;

    DeferredRefreshRunnable(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runDeferredRefresh();
    }
}
