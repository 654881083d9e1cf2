/*
 * Passes a click in ActivityShareAppsDetail to AppUtils.handleNotifyAction.
 */
package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.utils.AppUtils;

final class ShareAppsNotifyClickListener implements View.OnClickListener {
    final ActivityShareAppsDetail activity;

    ShareAppsNotifyClickListener(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing catches here, so an exception from handleNotifyAction reaches the click
        // dispatch.
        AppUtils.handleNotifyAction(this.activity);
    }
}
