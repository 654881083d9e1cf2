/*
 * Scroll listener for YoutubeOffersFragment's list. On every scroll it enables the host's
 * swipeRefreshLayout only while the list sits fully at its top.
 */
package com.zenrilia.fragments;

import android.widget.AbsListView;

final class ScrollTopEnabler implements AbsListView.OnScrollListener {
    final YoutubeOffersFragment host;

    ScrollTopEnabler(YoutubeOffersFragment host) {
        this.host = host;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        boolean z = false;
        try {
            // A missing list or one with no child views leaves z false, so pull-to-refresh is
            // disabled until items exist. Any exception is printed, and the enabled state stays as
            // before.
            if (!(host.offersListView == null || host.offersListView.getChildCount() <= 0)) {
                boolean z2;
                if (host.offersListView.getFirstVisiblePosition() == 0) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                boolean z3;
                if (host.offersListView.getChildAt(0).getTop() == 0) {
                    z3 = true;
                } else {
                    z3 = false;
                }
                // Both checks are needed, because item 0 can be the first visible item while
                // partly scrolled off. For example, with first position 0 and top -12, refresh
                // stays disabled.
                if (z2 && z3) {
                    z = true;
                }
            }
            host.swipeRefreshLayout.setEnabled(z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
