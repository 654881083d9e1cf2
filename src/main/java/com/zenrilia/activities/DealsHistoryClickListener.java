/*
 * Opens the deals transaction history page in OpenURLInWebViewActivity when a view in
 * ActivityTransactionStatusDeals is clicked.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import com.zenrilia.utils.AppUtils;

final class DealsHistoryClickListener implements View.OnClickListener {
    final ActivityTransactionStatusDeals activity;

    DealsHistoryClickListener(ActivityTransactionStatusDeals activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        // Exceptions go to Crashlytics, so the click never propagates one.
        try {
            Intent openWebPageIntent = new Intent(this.activity, OpenURLInWebViewActivity.class);
            // The tag extra is dealsTranxHistory? while the page path given to AppUtils.buildUrl
            // is dealsTranxHistoryPage?.
            openWebPageIntent.putExtra("historyIntentTag", "dealsTranxHistory?");
            openWebPageIntent.putExtra("url", AppUtils.buildUrl(this.activity, "dealsTranxHistoryPage?"));
            openWebPageIntent.putExtra("isFromProductDetail", true);
            this.activity.startActivity(openWebPageIntent);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
}
