/*
 * Swipe-to-refresh handler for the offers list. It keeps the refresh spinner showing and posts
 * RefreshOffersRunnable, which does the fetch, 10 ms later on the current thread's looper.
 */
package com.zenrilia.fragments;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class SwipeRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    final OffersFragment offersFragment;

    SwipeRefreshListener2(final OffersFragment offersFragment) {
        this.offersFragment = offersFragment;
    }

    @Override
    public final void onRefresh() {
        try {

            offersFragment.swipeRefreshLayout.setRefreshing(true);
            final Handler handler = new Handler();
            handler.postDelayed(new RefreshOffersRunnable(this), 10);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
