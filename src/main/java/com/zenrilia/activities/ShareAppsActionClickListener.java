package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.utils.AppUtils;

final class ShareAppsActionClickListener implements View.OnClickListener {
    final ActivityShareAppsDetail activity;

    ShareAppsActionClickListener(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The share action is delegated to AppUtils. Any exception goes to Crashlytics instead of
            // leaving the click.
            AppUtils.handleShareAction(activity);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
}
