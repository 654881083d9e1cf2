/*
 * Animation end listener bound to an OffersFragment. Its callback is empty, so an animation ending
 * triggers no work.
 */
package com.zenrilia.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OfferAnimationEndListener extends AnimatorListenerAdapter {
	final OffersFragment owner;

	OfferAnimationEndListener(OffersFragment offersFragment) {
		this.owner = offersFragment;
	}

	public final void onAnimationEnd(Animator paramAnimator) {
	}
}
