package com.zenrilia.adapters;

import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.zenrilia.utils.AppUtils;

/**
 * Opens the contact flow from the menu. Any exception is passed to Crashlytics.logException and nothing else happens.
 */
final class ContactClickListener implements View.OnClickListener {

    final ExpandableMenuAdapter adapter;

    ContactClickListener(ExpandableMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        try {
            AppUtils.contactUs(adapter.context);
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
