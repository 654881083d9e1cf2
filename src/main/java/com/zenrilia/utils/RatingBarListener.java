/*
 * Copies every rating change onto the stored RatingBar; when that is the bar that fired, this
 * reapplies the same value.
 */
package com.zenrilia.utils;

import android.widget.RatingBar;

final class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
	final RatingBar ratingBar;

	RatingBarListener(RatingBar ratingBar) {
		this.ratingBar = ratingBar;
	}

	@Override
	public final void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
		ratingBar.setRating(arg1);
	}
}
