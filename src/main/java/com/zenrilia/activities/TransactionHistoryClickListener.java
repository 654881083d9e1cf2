/*
 * Opens the transaction history page in the in-app web view screen. The history tag
 * (fetchTranxHistory?) and the path given to buildUrl (fetchTranxHistoryPage?) are different
 * strings, so code that reads the tag sees the shorter one.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

final class TransactionHistoryClickListener implements View.OnClickListener {
    final ActivityMain activity;

    TransactionHistoryClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity.context, OpenURLInWebViewActivity.class);
        intent.putExtra("historyIntentTag", "fetchTranxHistory?");
        intent.putExtra("url", com.zenrilia.utils.AppUtils.buildUrl(this.activity, "fetchTranxHistoryPage?"));
        intent.putExtra("isFromProductDetail", true);
        this.activity.startActivity(intent);
    }
}
