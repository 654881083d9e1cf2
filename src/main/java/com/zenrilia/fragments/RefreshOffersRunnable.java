/*
 * Runs shortly after a swipe-to-refresh to reload offers. It shows the slow-connection toast when
 * no network is found, but still sends the fetchOffers request with the device parameters. The
 * fragment's ApiClient is created on first use, with the OffersFragment as callback for the reply.
 * Request errors are caught and dropped.
 */
package com.zenrilia.fragments;

import android.widget.Toast;

import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.NetworkUtils2;
import com.zenrilia.utils.RequestParams;

final class RefreshOffersRunnable implements Runnable {

    final SwipeRefreshListener2 refreshListener;

    RefreshOffersRunnable(final SwipeRefreshListener2 refreshListener) {
        this.refreshListener = refreshListener;

    }

    @Override
    public final void run() {
        try {
            if (!NetworkUtils2.isNetworkAvailable(refreshListener.offersFragment.activity))
                Toast.makeText(refreshListener.offersFragment.activity, AppConstants
                        .slowConnectionMessage, Toast.LENGTH_LONG).show();
        } catch (Exception ignored) { }
        try {
            // The ApiClient is kept on the fragment so later refreshes reuse it.
            if (refreshListener.offersFragment.offerFetcher == null)
                refreshListener.offersFragment.offerFetcher = new
                        ApiClient(refreshListener
                        .offersFragment, refreshListener.offersFragment.activity);
            refreshListener.offersFragment.offerFetcher.sendRequest(
                            "https://api.service.example/app/V3/fetchOffers?", false, RequestParams.getDeviceParams(refreshListener
                            .offersFragment.activity),
                    "10001");

        } catch (Exception ex) {
            String err = ex.getMessage();
        }

    }
}
