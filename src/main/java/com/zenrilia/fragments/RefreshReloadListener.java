/*
 * Reloads OpenUrlFragment's current url when the user pulls to refresh, or shows the bundled error
 * page when offline.
 */
package com.zenrilia.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenrilia.utils.AppUtils;

final class RefreshReloadListener implements SwipeRefreshLayout.OnRefreshListener {
	final OpenUrlFragment owner;

	RefreshReloadListener(OpenUrlFragment openUrlFragment) {
		this.owner = openUrlFragment;
	}

	@Override
	public final void onRefresh() {
		try {
			// The spinner turned on here is turned off by UrlOverrideWebViewClient.onPageFinished.
			// If this call throws, no reload is attempted.
			this.owner.refreshLayout.setRefreshing(true);
		} catch (Exception localException) {
			localException.printStackTrace();
			return;
		}
		try {
			if (!AppUtils.isNetworkAvailable())
				this.owner.webView.loadUrl("file:///android_asset/error.html");
			else
				this.owner.webView.loadUrl(this.owner.url);
		} catch (Exception localException2) {
		}
	}
}
