/*
 * Starts the offer's download flow on click and leaves all the work to AppUtils.performDownload,
 * with the offer detail activity as its only input.
 */
package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.utils.AppUtils;

/**
 * Exceptions from performDownload go to Crashlytics.logException instead of the click dispatcher.
 */
final class OfferDownloadClickListener implements View.OnClickListener {
    final ActivityOfferDetail offerDetail;

    OfferDownloadClickListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final void onClick(View view) {
        try {
            AppUtils.performDownload(offerDetail);
        } catch(Exception exp) {
            com.crashlytics.android.Crashlytics.logException(exp);
        }
    }
}
