/*
 * Swipe-to-refresh handler that keeps the spinner showing and, after 10 ms on the current thread's
 * looper, runs RefreshFetchRunnable to send the offer request again.
 */
package com.zenrilia.fragments;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class OffersRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final OffersFragment2 fragment;

	OffersRefreshListener(OffersFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh()
	{
		try
		{
			this.fragment.swipeRefresh.setRefreshing(true);
			new Handler().postDelayed(new RefreshFetchRunnable(this), 10L);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
