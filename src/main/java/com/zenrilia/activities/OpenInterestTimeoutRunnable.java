/*
 * Shows the something-went-wrong alert on the timer task's activity. It runs on the UI thread,
 * where dialogs must be shown.
 */
package com.zenrilia.activities;

import in.freeb.app.R;

import com.zenrilia.utils.AppUtils;

final class OpenInterestTimeoutRunnable implements Runnable {

    final OpenInterestProgressTimerTask task;

    OpenInterestTimeoutRunnable(final OpenInterestProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {

        // Errors while showing the alert are ignored.
        try
        {
            AppUtils.showAlertMessage(
                    task.activity,
                    task.activity.getString(R.string.something_went_wrong));
        } catch (Exception ex) {
        }
    }

}
