/*
 * Runs the offer's second action on click by passing the offer detail activity to
 * AppUtils.performSecondAction.
 */
package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.utils.AppUtils;

final class OfferSecondActionListener implements View.OnClickListener {
    final ActivityOfferDetail offerDetail;
    
    OfferSecondActionListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.performSecondAction(offerDetail);
    }
}
