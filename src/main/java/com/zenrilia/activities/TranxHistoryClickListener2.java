package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import com.zenrilia.utils.AppUtils;

final class TranxHistoryClickListener2 implements View.OnClickListener {
    final ActivityShareAppsDetail activity;

    TranxHistoryClickListener2(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Opens the transaction history page in the web view screen. It uses the same url and
            // extras as AboutHistoryClickListener, so keep the two in step. Any exception goes to
            // Crashlytics, so the click never throws.
            Intent openWebPageIntent = new Intent(activity, OpenURLInWebViewActivity.class);
            openWebPageIntent.putExtra("url", AppUtils.buildUrl(this.activity, "fetchTranxHistoryPage?"));
            openWebPageIntent.putExtra("isFromProductDetail", true);
            openWebPageIntent.putExtra("historyIntentTag", "fetchTranxHistory?");
            this.activity.startActivity(openWebPageIntent);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
}
