/*
 * Reloads the fragment's WebView on a swipe-to-refresh gesture. It keeps the spinner on, then
 * loads the fragment's url, or the bundled error page when no network is available.
 * PortalWebViewClient.onPageFinished turns the spinner off.
 */
package com.zenrilia.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenrilia.utils.NetworkUtils;

final class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener
{

	private final WebPageFragment fragment;

	RefreshListener2(final WebPageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh()
	{
		try
		{
			fragment.swipeRefresh.setRefreshing(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If the refresh layout cannot be used, the reload is skipped.
			return;
		}
		try
		{
			if (!NetworkUtils.isNetworkAvailable(fragment.getActivity()))
			{
				fragment.webView.loadUrl("file:///android_asset/error.html");
			}
			else
			{
				fragment.webView.loadUrl(fragment.url);
			}
		}
		catch (Exception e)
		{

		}
	}
}
