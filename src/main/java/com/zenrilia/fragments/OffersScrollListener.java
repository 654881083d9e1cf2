/*
 * Hides and shows the main activity's bottom bar as the offers list scrolls. onScrolled keeps a
 * running vertical offset and direction. It moves the bar and bottom view off-screen while
 * scrolling down, and back to zero while scrolling up. onScrollStateChanged then settles the bar
 * once scrolling stops. The activity is cast to ActivityMain, and any cast or view error is
 * swallowed.
 */
package com.zenrilia.fragments;

import android.support.v7.widget.RecyclerView;

import com.zenrilia.activities.ActivityMain;

final class OffersScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Sum of all dy values so far, which tracks how far the list has moved from its start.
     */
    int scrollY;
    boolean scrollingDown;
    final OffersFragment offersFragment;

    OffersScrollListener(final OffersFragment offersFragment) { this.offersFragment = offersFragment; }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        try {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // After a downward scroll the bar stays hidden only if scrollY exceeds one bar
                // height; with a 56 px bar and a scrollY of 40 it is shown again.
                if (scrollingDown) {
                    if (scrollY > ((ActivityMain) offersFragment.activity).bottomBar.getHeight()) {
                        OffersFragment.hideBottomBar(offersFragment);
                    } else { OffersFragment.showBottomBar(offersFragment); }
                } else if (((ActivityMain) offersFragment.activity).bottomBar.getTranslationY() <
                        ((ActivityMain) offersFragment.activity).bottomBar.getHeight() * -0.6) {
                    // After an upward scroll, if the bar is still translated by more than 60% of
                    // its height in the negative direction, the same height test decides;
                    // otherwise the bar is shown.
                    if (scrollY > ((ActivityMain) offersFragment.activity).bottomBar.getHeight()) {
                        OffersFragment.hideBottomBar(offersFragment);
                    } else { OffersFragment.showBottomBar(offersFragment); }
                } else { OffersFragment.showBottomBar(offersFragment); }
            }
        } catch (Exception ignored) { }
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        try {
            scrollY += dy;
            scrollingDown = dy > 0;
            float currentTranslationy = ((ActivityMain) offersFragment.activity).bottomBar
                    .getTranslationY();
            ((ActivityMain) offersFragment.activity).bottomBar.animate().cancel();
            if (scrollingDown) {
                // Height plus 100 moves each view fully below its resting place while scrolling
                // down.
                try { ((ActivityMain) offersFragment.activity).bottomView.setTranslationY(((ActivityMain)
                                        offersFragment.activity).bottomView.getHeight() + 100); }
                catch (Exception ignored) {}
                ((ActivityMain) offersFragment.activity).bottomBar.setTranslationY(((ActivityMain)
                                offersFragment.activity).bottomBar.getHeight() + 100); }
            else {
                try { ((ActivityMain) offersFragment.activity).bottomView.setTranslationY(0.0f); }
                catch (Exception ignored) {}
                ((ActivityMain) offersFragment.activity).bottomBar.setTranslationY(0.0f); }
        } catch (Exception ignored) {}
    }
}
