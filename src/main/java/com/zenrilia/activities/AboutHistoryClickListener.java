/*
 * Opens the transaction history page in OpenURLInWebViewActivity when a view in AboutActivity is
 * clicked.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import com.zenrilia.utils.AppUtils;

final class AboutHistoryClickListener implements
        View.OnClickListener {

    final AboutActivity activity;

    AboutHistoryClickListener(AboutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent openWebPageIntent = new Intent(activity,
                OpenURLInWebViewActivity.class);
        // The page url comes from AppUtils.buildUrl, and the historyIntentTag extra below carries
        // a different string, fetchTranxHistory?, not this path. Nothing here catches exceptions,
        // so a failure reaches the click dispatch.
        openWebPageIntent.putExtra("url", AppUtils.buildUrl(this.activity, "fetchTranxHistoryPage?"));
        openWebPageIntent.putExtra("isFromProductDetail", true);
        openWebPageIntent.putExtra("historyIntentTag", "fetchTranxHistory?");
        this.activity.startActivity(openWebPageIntent);
    }
}
