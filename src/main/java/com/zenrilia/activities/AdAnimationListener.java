/*
 * Animator listener attached to the banner slide-in animation; it keeps the image listener that
 * started it and does nothing when the animation starts.
 */
package com.zenrilia.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AdAnimationListener extends AnimatorListenerAdapter {
	final AdBitmapShowListener bitmapListener;

	AdAnimationListener(AdBitmapShowListener adBitmapShowListener) {
		bitmapListener = adBitmapShowListener;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}
}
