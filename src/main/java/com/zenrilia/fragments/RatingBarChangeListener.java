/*
 * Rating listener that copies each new rating onto the bar given at construction, which need not
 * be the bar that raised the change.
 */
package com.zenrilia.fragments;

import android.widget.RatingBar;

final class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
				
		final InviteFragment fragment;
		final RatingBar ratingBar;
		
		RatingBarChangeListener(InviteFragment invitefragment,RatingBar ratingbar)
		{
			fragment = invitefragment;
			ratingBar = ratingbar;
		}

		@Override
		public void onRatingChanged(RatingBar ratingbar, float rating,
				boolean fromuser) {

			ratingBar.setRating(rating + 0.0F);
		}
	}
