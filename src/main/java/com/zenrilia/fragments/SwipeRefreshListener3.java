/*
 * Reloads the fragment's page when the user pulls to refresh: it shows the spinner first, then
 * loads a bundled error page if no network is available.
 */
package com.zenrilia.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenrilia.utils.AppUtils;

final class SwipeRefreshListener3 implements SwipeRefreshLayout.OnRefreshListener  {
	final WebViewFragment3 fragment;

	SwipeRefreshListener3(WebViewFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		try {
			fragment.refreshLayout.setRefreshing(true);
        } catch (Exception e) {
            e.printStackTrace();
			// If the refresh layout cannot be updated, the reload is skipped entirely.
			return;
        }

		try {
			if (!AppUtils.isNetworkAvailable()) {
				fragment.webView.loadUrl("file:///android_asset/error.html");
            } else {
				fragment.webView.loadUrl(fragment.url);
            }
		} catch (Exception ignored) {

		}
	}
}
