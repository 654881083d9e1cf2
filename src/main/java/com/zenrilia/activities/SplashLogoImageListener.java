/*
 * Applies a downloaded splash image through the image loader callbacks. A loaded bitmap becomes
 * the inner layout's background and hides the logo view. A failed load is turned into a completion
 * with no bitmap, so the bundled logo is shown instead.
 */
package com.zenrilia.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import in.freeb.app.R;

// helper sub-class to set image if loaded successfully; else
// setting default
final class SplashLogoImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final /* synthetic */ SplashActivity activity;

	SplashLogoImageListener(SplashActivity splashactivity) {
		activity = splashactivity;
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// Passing null sends failures into the same fallback branch as a completed load that
		// produced no bitmap.
		onLoadingComplete(imageUri, view, null);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

		if (bitmap == null) {
			// With no bitmap, the logo view stays visible and shows the bundled logo drawable.
			activity.splashImageView.setBackgroundResource(R.drawable.logo_intro);
		}

		else {
			BitmapDrawable background123 = new BitmapDrawable(bitmap);
			activity.splashInnerLayout.setBackgroundDrawable(background123);

			// The logo view is hidden so only the downloaded image remains visible.
			activity.splashImageView.setVisibility(View.GONE);
		}
	}
}
