/*
 * Drives the activity-hosted tour's overlay images, skip button and get-started button animations
 * from ViewPager scroll progress, and logs a tour event named for the page. Every onPageScrolled
 * call runs its position blocks from top to bottom, so later blocks override earlier ones for the
 * same view. slideInPending links two pages: position 4 sets it after starting the slide-in,
 * positions 0 to 2 clear it, and position 3 plays the slide-out while it is set.
 */
package com.zenrilia.take_a_tour;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import in.freeb.app.R;

 final class TourPageChangeListener implements
    ViewPager.OnPageChangeListener {
  final FreeeBTakeTour tour;
  public boolean slideInPending;

  TourPageChangeListener(final FreeeBTakeTour tour) {
    this.tour = tour;
    slideInPending = false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float,
   * int)
   */
  @Override
  public final void onPageScrolled(final int position, final float positionOffset,
      final int positionOffsetPixels) {
    if (position == 0 || position == 1) {
      if (position == 0) {
        FreeeBTakeTour.trackTourEvent(tour.context, "Exciting offers");
      } else if (position == 1) {
        FreeeBTakeTour.trackTourEvent(tour.context, "Offer Detail");
      }
      // No branch in this listener makes the button visible; it is set to GONE everywhere, and
      // only its animations play.
      tour.getStartedButton.setVisibility(View.GONE);
      slideInPending = false;
      tour.rupee235Image
          .setVisibility(View.VISIBLE);
      tour.rupee115Image
          .setVisibility(View.GONE);
    } else {
      // From position 2 on, this hides the 235 and green 50 images; position 4 shows the green one
      // again further down.
      tour.rupee235Image.setVisibility(View.GONE);
      tour.rupee50GreenImage
          .setVisibility(View.GONE);
    }
    if (position == 2) {
      FreeeBTakeTour.trackTourEvent(tour.context, "Real Cash");
      tour.getStartedButton.setVisibility(View.GONE);
      slideInPending = false;
      tour.rupee115Image
          .setVisibility(View.GONE);
      tour.rupee235Image
          .setVisibility(View.GONE);
    } else {
      tour.rupee265Image.setVisibility(View.GONE);
      tour.rupee50GreenImage
          .setVisibility(View.GONE);
    }
    if (position == 3) {
      FreeeBTakeTour.trackTourEvent(tour.context, "Recharge and Bank Transfer");
      tour.getStartedButton.setVisibility(View.GONE);
      if (slideInPending) {
        // The activity itself serves as the Context for loading the animation, and this branch
        // does not reset slideInPending.
        final Animation animSlideOut = AnimationUtils.loadAnimation(
            tour, R.anim.slide_out_bottom);
        tour.getStartedButton.startAnimation(animSlideOut);
      }
      tour.rupee115Image.setImageResource(R.drawable.rupee265);
      tour.rupee115Image
          .setVisibility(View.VISIBLE);
      if (positionOffset > 0) {
        // While settled on page 3 the image shows 265; any drag toward page 4 swaps it to 115.
        tour.rupee115Image.setImageResource(R.drawable.rupee115);
      }
    } else {
      tour.rupee50GreenImage
          .setVisibility(View.GONE);
    }
    if (position == 4) {
      FreeeBTakeTour.trackTourEvent(tour.context, "Simple and Convenient");
      tour.getStartedButton.setVisibility(View.GONE);
      // This runs on each scroll callback at position 4, restarting the slide-in and leaving
      // slideInPending true.
      final Animation animSlide = AnimationUtils.loadAnimation(
          tour, R.anim.slide_in_bottom);
      tour.getStartedButton.startAnimation(animSlide);
      slideInPending = true;
      tour.rupee115Image.setImageResource(R.drawable.rupee115);
      tour.rupee115Image
          .setVisibility(View.VISIBLE);

      tour.rupee50GreenImage
          .setVisibility(View.VISIBLE);
    }

    if (position == 3 || position == 4) {
      // The mobile-number and 30 images appear only on an exact settle on page 3 or 4; mid-drag
      // they keep their previous state.
      if (positionOffset == 0) {
        tour.mobileNumberImage
            .setVisibility(View.VISIBLE);
        tour.accountImage
            .setVisibility(View.GONE);
        tour.rupee30Image.setVisibility(View.VISIBLE);
        tour.rupee100Image.setVisibility(View.GONE);
      }
    } else {
      tour.mobileNumberImage
          .setVisibility(View.GONE);
      tour.accountImage
          .setVisibility(View.GONE);
    }
    // Dragging from page 4 toward the next page, for example at offset 0.1, hides these overlay
    // images. The skip button hidden here is shown again by the final else branch, because the
    // position is not 5.
    if (position == 4 && positionOffset > 0) {
      tour.skipButton.setVisibility(View.GONE);
      tour.mobileNumberImage
          .setVisibility(View.GONE);
      tour.accountImage
          .setVisibility(View.GONE);

      tour.rs30Image.setVisibility(View.GONE);
      tour.offerImage.setVisibility(View.GONE);
      tour.downloadImage.setVisibility(View.GONE);
      tour.rupee115Image
          .setVisibility(View.GONE);
      tour.rupee30Image
          .setVisibility(View.GONE);
      tour.rupee100Image
          .setVisibility(View.GONE);
      tour.rupee50GreenImage
          .setVisibility(View.GONE);
    }
    // Position 5 hides the skip button and all overlay images; every other position shows the skip
    // button.
    if (position == 5) {
      FreeeBTakeTour.trackTourEvent(tour.context, "OTP Verification");
      tour.skipButton.setVisibility(View.GONE);
      tour.rupee50GreenImage
          .setVisibility(View.GONE);
      tour.mobileNumberImage
          .setVisibility(View.GONE);
      tour.accountImage
          .setVisibility(View.GONE);

      tour.rs30Image.setVisibility(View.GONE);
      tour.offerImage.setVisibility(View.GONE);
      tour.downloadImage.setVisibility(View.GONE);
      tour.rupee115Image
          .setVisibility(View.GONE);
      tour.rupee30Image
          .setVisibility(View.GONE);
      tour.rupee100Image
          .setVisibility(View.GONE);
    } else {
      tour.skipButton.setVisibility(View.VISIBLE);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
   */
  @Override
  public final void onPageSelected(final int position) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged
   * (int)
   */
  @Override
  public final void onPageScrollStateChanged(final int state) {
  }
}
