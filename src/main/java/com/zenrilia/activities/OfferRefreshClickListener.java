package com.zenrilia.activities;

import android.view.View;

/**
 * Passes the activity to its own requestOfferDetails, which fetches the offer again.
 */
final class OfferRefreshClickListener implements View.OnClickListener {
    final ActivityOfferDetail offerDetail;
    
    OfferRefreshClickListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final void onClick(View view) {
        offerDetail.requestOfferDetails(offerDetail);
    }
}
