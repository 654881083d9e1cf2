/*
 * Forwards a click in ActivityShareAppsDetail to AppUtils.handleOpenAction, with no exception
 * handling around the call.
 */
package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.utils.AppUtils;

final class ShareAppsOpenClickListener implements View.OnClickListener {
    final ActivityShareAppsDetail activity;

    ShareAppsOpenClickListener(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.handleOpenAction(activity);
    }
}
