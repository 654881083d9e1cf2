/*
 * Animation start listener bound to an OffersFragment. Its callback is empty, so an animation
 * starting triggers no work.
 */
package com.zenrilia.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OfferAnimationStartListener extends AnimatorListenerAdapter {
	final OffersFragment owner;

	OfferAnimationStartListener(OffersFragment offersFragment) {
		this.owner = offersFragment;
	}

	public final void onAnimationStart(Animator paramAnimator) {
	}
}
