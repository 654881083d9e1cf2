/*
 * Opens OpenURLInWebViewActivity on the coins transaction history page when the About screen's
 * view is tapped. The intent carries the URL built by AppUtils.buildUrl, a true
 * isFromProductDetail flag and a history tag.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import com.zenrilia.utils.AppUtils;

final class AboutCoinsHistoryClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutCoinsHistoryClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent thanksIntent = new Intent(activity,
                OpenURLInWebViewActivity.class);
        thanksIntent.putExtra(
                "url",
                AppUtils.buildUrl(
                        activity,
                        "coinsTranxHistoryPage?"));
        thanksIntent.putExtra(
                "isFromProductDetail", true);
        // The tag is the same string used as the page path in buildUrl above.
        thanksIntent.putExtra(
                "historyIntentTag", "coinsTranxHistoryPage?");
        activity.startActivity(thanksIntent);
    }

}
