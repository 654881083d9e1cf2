/*
 * Opens the coins transaction history page in OpenURLInWebViewActivity when a view in
 * ActivityShareAppsDetail is clicked.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import com.zenrilia.utils.AppUtils;

final class CoinsHistoryClickListener3 implements View.OnClickListener {
    final ActivityShareAppsDetail activity;

    CoinsHistoryClickListener3(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Failures while building or starting the intent go to Crashlytics instead of propagating
        // out of the click.
        try {
            Intent openWebPageIntent = new Intent(this.activity, OpenURLInWebViewActivity.class);
            // Here the url path and the historyIntentTag extra are the same string,
            // coinsTranxHistoryPage?.
            openWebPageIntent.putExtra("url", AppUtils.buildUrl(this.activity, "coinsTranxHistoryPage?"));
            openWebPageIntent.putExtra("isFromProductDetail", true);
            openWebPageIntent.putExtra("historyIntentTag", "coinsTranxHistoryPage?");
            this.activity.startActivity(openWebPageIntent);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
}
