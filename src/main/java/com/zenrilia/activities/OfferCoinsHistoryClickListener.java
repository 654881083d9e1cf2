/*
 * From the offer detail screen, opens the coins transaction history in OpenURLInWebViewActivity.
 * It passes the URL from AppUtils.buildUrl, the same path as historyIntentTag, and
 * isFromProductDetail set to true.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import com.zenrilia.utils.AppUtils;

final class OfferCoinsHistoryClickListener implements View.OnClickListener {
    final ActivityOfferDetail offerDetail;

    OfferCoinsHistoryClickListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final void onClick(View view) {
        // A failure building the URL or starting the activity is logged, and the click then does
        // nothing.
        try {
            Intent intent = new Intent(offerDetail, OpenURLInWebViewActivity.class);
            intent.putExtra("url", AppUtils.buildUrl(offerDetail, "coinsTranxHistoryPage?"));
            intent.putExtra("isFromProductDetail", true);
            intent.putExtra("historyIntentTag", "coinsTranxHistoryPage?");
            offerDetail.startActivity(intent);
        } catch(Exception exp) {
            com.crashlytics.android.Crashlytics.logException(exp);
        }
    }
}
