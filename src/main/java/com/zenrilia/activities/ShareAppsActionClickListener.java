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
            // The share action is delegated to AppUtils. Any exception goes to a_2 instead of
            // leaving the click.
            AppUtils.handleShareAction(activity);
        } catch (Exception e) {
            com.b.a.a_2.a(e);
        }
    }
}
