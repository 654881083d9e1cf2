/*
 * Shows the description card of ActivityShareAppsDetail once its description image has loaded.
 */
package com.zenrilia.activities;

import android.graphics.Bitmap;
import android.view.View;

final class ShareImageDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final ActivityShareAppsDetail activity;

    ShareImageDisplayListener(ActivityShareAppsDetail activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves both the image view and the card untouched.
        if (loadedImage != null) {
            this.activity.dealDescriptionImageView.setImageBitmap(loadedImage);
            this.activity.descriptionCard.setVisibility(View.VISIBLE);
        }
    }
}
