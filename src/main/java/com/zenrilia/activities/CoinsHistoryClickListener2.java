/*
 * Opens the coins transaction history in OpenURLInWebViewActivity on click. The activity is given
 * the page URL from AppUtils.buildUrl, the same path string as historyIntentTag, and
 * isFromProductDetail set to true.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import com.zenrilia.utils.AppUtils;

final class CoinsHistoryClickListener2 implements View.OnClickListener {
    final ActivityNotification notification;

    CoinsHistoryClickListener2(ActivityNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(notification, OpenURLInWebViewActivity.class);
        intent.putExtra("url", AppUtils.buildUrl(notification, "coinsTranxHistoryPage?"));
        intent.putExtra("isFromProductDetail", true);
        intent.putExtra("historyIntentTag", "coinsTranxHistoryPage?");
        notification.startActivity(intent);
    }
}
