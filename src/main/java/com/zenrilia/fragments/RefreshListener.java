/*
 * On pull-to-refresh, reloads the fragment's URL, or the bundled error page when offline.
 */
package com.zenrilia.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenrilia.utils.AppUtils;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final WebViewFragment2 fragment;

	RefreshListener(WebViewFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {

		// If the spinner can't be shown, no reload happens; FragmentWebViewClient.onPageFinished
		// later turns the spinner off.
		try {
			fragment.swipeRefresh.setRefreshing(true);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {

			if (!AppUtils.isNetworkAvailable()) {
				fragment.webView.loadUrl("file:///android_asset/error.html");
			} else {
				fragment.webView.loadUrl(fragment.url);
			}
		} catch (Exception e) {

		}
	}

}
