/*
 * Sets the tour's overlay images and get-started button from ViewPager scroll progress, and logs a
 * screen event named for the page. Each onPageScrolled call runs the position checks in sequence,
 * so a later block can override an earlier one for the same view. For example, at position 4
 * rupee50GreenImage is hidden by each of the first three else branches and shown again by the
 * fourth block.
 */
package com.zenrilia.take_a_tour;

import android.support.v4.view.ViewPager;
import android.view.View;

import in.freeb.app.R;

final class ProductTourPageChangeListener implements ViewPager.OnPageChangeListener {
  final ProductTour tour;
  public boolean slideInPending;
  
  ProductTourPageChangeListener(final ProductTour tour) {
    this.tour = tour;
    slideInPending = false;
  }

  /**
   * Called on every drag frame, not once per page, so screen events are logged repeatedly.
   * position is the left visible page, and positionOffset is its fraction toward the next one.
   */
  @Override
  public final void onPageScrolled(final int position, final float positionOffset,
      final int positionOffsetPixels) {
    if (position == 0 || position == 1) {
      tour.getStartedButton.setVisibility(View.GONE);
      if (position == 0) {
        ProductTour.trackScreenEvent(tour.context, "Exciting offers");
      } else if (position == 1) {
        ProductTour.trackScreenEvent(tour.context, "Offer Detail");
      }
      tour.rupee235Image.setVisibility(View.VISIBLE);
      tour.rupee115Image.setVisibility(View.GONE);
    } else {
      tour.rupee235Image.setVisibility(View.GONE);
      tour.rupee50GreenImage.setVisibility(View.GONE);
    }
    if (position == 2) {
      tour.getStartedButton.setVisibility(View.GONE);
      ProductTour.trackScreenEvent(tour.context, "Real Cash");
      tour.rupee115Image.setVisibility(View.GONE);
      tour.rupee235Image.setVisibility(View.GONE);
    } else {
      tour.rupee265Base.setVisibility(View.GONE);
      tour.rupee50GreenImage.setVisibility(View.GONE);
    }
    if (position == 3) {
      tour.getStartedButton.setVisibility(View.GONE);
      ProductTour.trackScreenEvent(tour.context, "Recharge and Bank Transfer");
      // While settled on page 3 the image shows the 265 drawable; dragging toward page 4, for
      // example at offset 0.3, swaps it to 115.
      tour.rupee115Image.setImageResource(R.drawable.rupee265);
      tour.rupee115Image.setVisibility(View.VISIBLE);
      if (positionOffset > 0) {
        tour.rupee115Image.setImageResource(R.drawable.rupee115);
      }
    } else {
      tour.rupee50GreenImage.setVisibility(View.GONE);
    }
    if (position == 4) {
      // Page 4 is the only page that shows the get-started button.
      tour.getStartedButton.setVisibility(View.VISIBLE);
      ProductTour.trackScreenEvent(tour.context, "Simple and Convenient");
      tour.rupee115Image.setImageResource(R.drawable.rupee115);
      tour.rupee115Image.setVisibility(View.VISIBLE);
      tour.rupee50GreenImage.setVisibility(View.VISIBLE);
    }

    if (position == 3 || position == 4) {
      // These two images change only on an exact settle; mid-drag they keep their previous state.
      if (positionOffset == 0) {
        tour.mobileNumberImage.setVisibility(View.VISIBLE);
        tour.accountImage.setVisibility(View.GONE);
      }
    } else {
      tour.mobileNumberImage.setVisibility(View.GONE);
      tour.accountImage.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onPageSelected(final int position) {
  }

  @Override
  public final void onPageScrollStateChanged(final int state) {
  }

}
