/*
 * Clears LaddooApplication.rooted and starts the launch intent for the package named in
 * LaddooApplication.deviceInfo. If the package manager finds no launch intent, startActivity
 * fails, and that exception is swallowed without logging.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import com.zenrilia.application.LaddooApplication;

final class LaunchPackageClickListener implements View.OnClickListener {
    final ActivityMain activity;

    LaunchPackageClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        try {
            LaddooApplication.rooted = false;
            Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage(LaddooApplication.deviceInfo);
            this.activity.startActivity(launchIntent);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
