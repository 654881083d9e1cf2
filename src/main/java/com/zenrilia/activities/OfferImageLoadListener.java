package com.zenrilia.activities;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The description card stays hidden unless a non-null bitmap is delivered.
 */
final class OfferImageLoadListener extends com.d.a.b.f.c {
    final ActivityOfferDetail offerDetail;

    OfferImageLoadListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final void a(Bitmap bitmap) {
        if(bitmap != null) {
            offerDetail.dealDescriptionImage.setImageBitmap(bitmap);
            offerDetail.descImageCard.setVisibility(View.VISIBLE);
        }
    }
}
