/*
 * Image loader callback for the offer's description image: a loaded bitmap goes into
 * dealDescriptionImage, and its card is made visible.
 */
package com.zenrilia.activities;

import android.graphics.Bitmap;
import android.view.View;

final class OfferImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final ActivityOfferDetail offerDetail;

    OfferImageLoadListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The bitmap is set before the card is shown. On a null bitmap the card's visibility is
        // left unchanged.
        if(bitmap != null) {
            offerDetail.dealDescriptionImage.setImageBitmap(bitmap);
            offerDetail.descImageCard.setVisibility(View.VISIBLE);
        }
    }
}
