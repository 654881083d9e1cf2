/*
 * Runs the offer's first action through AppUtils.performFirstAction. Unlike the download listener,
 * it catches no exceptions.
 */
package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.utils.AppUtils;

final class OfferFirstActionListener implements View.OnClickListener {
    final ActivityOfferDetail offerDetail;
    
    OfferFirstActionListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.performFirstAction(offerDetail);
    }
}
