/*
 * Image loader callback for the offer's ad image. A loaded bitmap is shown in adImage, adDialog is
 * opened, and an Image Impression analytics event labelled with imageName is sent.
 */
package com.zenrilia.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

final class OfferImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final ActivityOfferDetail offerDetail;

    OfferImageListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap shows nothing and sends no event, so only images that are displayed are
        // counted.
        if(bitmap != null) {
            offerDetail.adImage.setVisibility(View.VISIBLE);
            offerDetail.adImage.setImageBitmap(bitmap);
            offerDetail.adDialog.show();

            EasyTracker easyTracker = EasyTracker.getInstance(offerDetail);
            // The event value is fixed at 0; category, action and label identify the impression.
            easyTracker.send(MapBuilder.createEvent("Image Impression", "Received", offerDetail.imageName, (long) 0).build());
        }
    }
}
