/*
 * Changes the loader label to a still-working message. OpenURLWebViewClient posts it five seconds
 * into a RECHARGE page load.
 */
package com.zenrilia.activities;

final class OpenURLStillWorkingRunnable implements Runnable {

    final OpenURLInWebViewActivity activity;

    OpenURLStillWorkingRunnable(final OpenURLInWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.upperLabel.setText("Still working...");
    }

}
