package com.zenrilia.activities;

import com.reporting.errors.ErrorLogger;
import android.view.View;

import com.zenrilia.utils.AppUtils;

final class ShareActionClickListener implements View.OnClickListener {
    final ActivityShareAppsDetail activity;

    ShareActionClickListener(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Refresh runs only when AppUtils reports availability; otherwise the activity handles
            // the unavailable case. Any exception is logged.
            if (AppUtils.isNetworkAvailable()) this.activity.loadOfferDetails();
            else {
                this.activity.showConnectionError();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
