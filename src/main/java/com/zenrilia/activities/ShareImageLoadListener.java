/*
 * Shows the ad image in its dialog once the image loader finishes, and records an analytics
 * impression.
 */
package com.zenrilia.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

/**
 * The image load listener
 *
 */
final class ShareImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final ActivityShareAppsDetail activity;

    ShareImageLoadListener(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        // Nothing happens for a null bitmap: the dialog is not shown and no impression is sent.
        if (loadedBitmap != null) {
            this.activity.adImageView.setVisibility(View.VISIBLE);
            this.activity.adImageView.setImageBitmap(loadedBitmap);
            this.activity.adDialog.show();
            Tracker tracker = EasyTracker.getInstance(this.activity);

            // The event label is the activity's adFileName and its value is 0; it is sent only
            // after the dialog is shown.
            tracker.send(MapBuilder.createEvent("Image Impression",
                "Received", this.activity.adFileName,
                (long) 0).build());
        }
    }
}
