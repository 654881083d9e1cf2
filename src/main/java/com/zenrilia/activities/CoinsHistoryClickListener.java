/*
 * Opens the coins transaction history page in the in-app web view screen. The history tag and the
 * path passed to buildUrl are the same string, and the target screen also receives
 * isFromProductDetail set to true.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

final class CoinsHistoryClickListener implements View.OnClickListener {
    final ActivityMain activity;

    CoinsHistoryClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity.context, OpenURLInWebViewActivity.class);
        intent.putExtra("historyIntentTag", "coinsTranxHistoryPage?");
        intent.putExtra("url", com.zenrilia.utils.AppUtils.buildUrl(this.activity, "coinsTranxHistoryPage?"));
        intent.putExtra("isFromProductDetail", true);
        this.activity.startActivity(intent);
    }
}
