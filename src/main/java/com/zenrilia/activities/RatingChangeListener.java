/*
 * Copies each rating change onto the RatingBar given at construction, which may differ from the
 * bar reporting the change; fromUser is ignored.
 */
package com.zenrilia.activities;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ActivityMain activity;
    final RatingBar ratingBar;

    RatingChangeListener(ActivityMain activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.ratingBar.setRating(rating);
    }
}
