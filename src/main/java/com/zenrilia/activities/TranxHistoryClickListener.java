/*
 * Opens the transaction history page from the notification screen in OpenURLInWebViewActivity. The
 * URL path is fetchTranxHistoryPage?, historyIntentTag carries fetchTranxHistory?, and
 * isFromProductDetail is true.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import com.zenrilia.utils.AppUtils;

final class TranxHistoryClickListener implements View.OnClickListener {
    final ActivityNotification notification;

    TranxHistoryClickListener(ActivityNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(notification, OpenURLInWebViewActivity.class);
        intent.putExtra("url", AppUtils.buildUrl(notification, "fetchTranxHistoryPage?"));
        intent.putExtra("isFromProductDetail", true);
        intent.putExtra("historyIntentTag", "fetchTranxHistory?");
        // No try/catch surrounds this call, so a failure to start the activity reaches the click
        // dispatcher.
        notification.startActivity(intent);
    }
}
