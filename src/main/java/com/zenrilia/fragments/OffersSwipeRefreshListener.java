package com.zenrilia.fragments;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler of the YouTube offers tab. It keeps the spinner showing and posts the
 * fetch; the spinner is cleared when the "10001" response reaches onResult.
 */
final class OffersSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final YoutubeOffersFragment fragment;

    OffersSwipeRefreshListener(YoutubeOffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        try {
            fragment.swipeRefreshLayout.setRefreshing(true);
            new Handler().postDelayed(new YoutubeOffersFetcher(this), 10L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
