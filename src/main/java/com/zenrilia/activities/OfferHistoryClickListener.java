package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import com.zenrilia.utils.AppUtils;

/**
 * Same extras as TranxHistoryClickListener, started from the offer detail screen. Any failure
 * building or starting the intent goes to Crashlytics.logException.
 */
final class OfferHistoryClickListener implements View.OnClickListener {
    final ActivityOfferDetail offerDetail;

    OfferHistoryClickListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(offerDetail, OpenURLInWebViewActivity.class);
            intent.putExtra("url",AppUtils.buildUrl(offerDetail, "fetchTranxHistoryPage?"));
            intent.putExtra("isFromProductDetail", true);
            intent.putExtra("historyIntentTag", "fetchTranxHistory?");
            offerDetail.startActivity(intent);
        } catch(Exception exp){
            com.crashlytics.android.Crashlytics.logException(exp);		
        }
    }
}
