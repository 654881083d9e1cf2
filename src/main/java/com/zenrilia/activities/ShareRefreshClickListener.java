/*
 * Reloads the offer details of ActivityShareAppsDetail on click, with no network check and no
 * exception handling.
 */
package com.zenrilia.activities;

import android.view.View;

final class ShareRefreshClickListener implements View.OnClickListener {
    final ActivityShareAppsDetail activity;

    ShareRefreshClickListener(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.loadOfferDetails();
    }
}
