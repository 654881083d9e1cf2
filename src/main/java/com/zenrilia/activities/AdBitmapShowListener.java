/*
 * Shows a loaded banner image in the main activity: reveals the banner layout and image view, pads
 * the main layout so the banner has room, then slides the banner into place. A null bitmap changes
 * nothing.
 */
package com.zenrilia.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.LinearInterpolator;

final class AdBitmapShowListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ActivityMain activity;

	AdBitmapShowListener(ActivityMain activityMain) {
		activity = activityMain;
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View view, Bitmap bitmap) {
		if (bitmap != null) {
			try {
				activity.bannerLayout.setVisibility(View.VISIBLE);
				activity.bannerImageView.setVisibility(View.VISIBLE);
				activity.bannerImageView.setImageBitmap(bitmap);
				activity.mainLayout.setPadding(
						activity.sidePadding, 0, activity.sidePadding, activity.bottomPadding);
				try {
					// translationY 0 moves the banner back to its laid-out position over 180 ms; a
					// failure here is logged and leaves the banner already visible.
					activity.bannerLayout
							.animate()
							.translationY(0.0F)
							.setInterpolator(new LinearInterpolator())
							.setDuration(180L)
							.setListener(new AdAnimationListener(this));
				} catch (Exception e) {
					com.crashlytics.android.Crashlytics.logException(e);
				}
			} catch (Exception ignored) {
			}
		}
	}
}
