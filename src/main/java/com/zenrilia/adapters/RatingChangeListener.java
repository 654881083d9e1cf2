/*
 * RatingBar change listener bound to a ProductListAdapter; each change reports the bar, the new
 * rating and whether the user made it.
 */
package com.zenrilia.adapters;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final ProductListAdapter owner;

    RatingChangeListener(ProductListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    }
}
