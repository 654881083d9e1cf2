/*
 * Runnable that sends the offers request with the device parameters from RequestParams and a fixed
 * request tag, building the fragment's ApiClient on the first run.
 */
package com.zenrilia.fragments;

import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.RequestParams;

final class YoutubeOffersFetcher implements Runnable {
    final OffersSwipeRefreshListener host;

    YoutubeOffersFetcher(OffersSwipeRefreshListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // The client is stored on the fragment, so later refreshes reuse it instead of creating
        // another.
        if (host.fragment.offersApi == null) {
            host.fragment.offersApi = new ApiClient(host.fragment, host.fragment.context);
        }
        host.fragment.offersApi.sendRequest("https://www.offers.example/app/V3/fetchYoutubeOffersAction?", Boolean.valueOf(false), RequestParams.getDeviceParams(host.fragment.context), "10001");
    }
}
