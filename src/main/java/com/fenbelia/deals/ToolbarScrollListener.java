package com.fenbelia.deals;

import android.support.v7.widget.RecyclerView;

import com.zenrilia.activities.ActivityMain;

final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    final DealsFragment fragment;

    ToolbarScrollListener(DealsFragment fragment1) {
        super();
        fragment = fragment1;
    }
    boolean isScrollingDown;
    int totalDy;
    /**
     * On idle, picks the final toolbar state. Any exception is swallowed, including a cast failure
     * when the fragment's context is not ActivityMain.
     */
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        try {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isScrollingDown) {
                    // After a downward move, hides only once total scroll exceeds one toolbar
                    // height.
                    if (totalDy > ((ActivityMain) fragment.context).toolbar.getHeight()) {
                        DealsFragment.hideBottomBar(fragment);
                    } else {
                        DealsFragment.showBottomBar(fragment);
                    }
                } else if (((ActivityMain) fragment.context).toolbar.getTranslationY() < -0.6 * ((ActivityMain) fragment.context).toolbar.getHeight() && totalDy > ((ActivityMain) fragment.context).toolbar.getHeight()) {
                    DealsFragment.hideBottomBar(fragment);
                } else {
                    DealsFragment.showBottomBar(fragment);
                }
            }
        } catch (final Exception e) {
        }
    }

    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        try {
            // totalDy keeps adding and is never reset in this class.
            totalDy += dy;
            isScrollingDown = (dy > 0);
            ((ActivityMain)fragment.context).toolbar.getTranslationY();
            ((ActivityMain)fragment.context).toolbar.animate().cancel();
            if (isScrollingDown) {
                ((ActivityMain)fragment.context).toolbar.setTranslationY(((ActivityMain)fragment.context).toolbar.getHeight() + 100);
            } else {
                ((ActivityMain)fragment.context).toolbar.setTranslationY(0);
            }
        } catch (final Exception e) {
        }
    }
}
