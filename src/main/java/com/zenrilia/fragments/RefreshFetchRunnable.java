/*
 * Runnable posted by OffersRefreshListener that sends the fetch-offers request again, with tag
 * 10001, through the fragment's existing client. The reply arrives in OffersFragment2.onResult.
 */
package com.zenrilia.fragments;

import com.zenrilia.utils.RequestParams;

final class RefreshFetchRunnable implements Runnable
{
	final OffersRefreshListener listener;

	RefreshFetchRunnable(OffersRefreshListener paramOffersRefreshListener) {
		this.listener = paramOffersRefreshListener;
	}

	@Override
	public final void run()
	{
		try
		{
			// Calls sendRequest directly, so the offersLoaded gate in loadOffers does not apply
			// and a refresh always fetches.
			this.listener.fragment.offerFetcher.sendRequest("https://www.spay.in/FreeBapp/V3/shareFetchOffers?", Boolean.valueOf(false), RequestParams.getDeviceParams(this.listener.fragment.activity), "10001");
		}
		catch (Exception localException) {}
	}
}
