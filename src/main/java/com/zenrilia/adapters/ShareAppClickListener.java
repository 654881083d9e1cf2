package com.zenrilia.adapters;

import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.zenrilia.utils.AppUtils;

/**
 * Opens the share flow from the menu. Any exception is passed to Crashlytics.logException and nothing else happens.
 */
final class ShareAppClickListener implements View.OnClickListener {

    final ExpandableMenuAdapter adapter;

    ShareAppClickListener(ExpandableMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        try {
            AppUtils.shareApp(adapter.context);
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
