/*
 * Keeps a successfully loaded ad image in the main activity's adBitmap, which AdDialogRunnable
 * later shows; a null bitmap leaves any earlier image in place.
 */
package com.zenrilia.activities;

import android.graphics.Bitmap;

final class AdBitmapLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ActivityMain activity;

	AdBitmapLoadListener(ActivityMain activityMain) {
		activity = activityMain;
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View view, Bitmap bitmap) {
		if (bitmap != null) {
			activity.adBitmap = bitmap;
		}
	}
}
