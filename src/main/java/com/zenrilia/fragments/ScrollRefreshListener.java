/*
 * Enables pull-to-refresh only while the WebView is scrolled to its very top, so a downward swipe
 * mid-page scrolls instead of reloading.
 */
package com.zenrilia.fragments;

import android.view.ViewTreeObserver;

final class ScrollRefreshListener implements ViewTreeObserver.OnScrollChangedListener {
	final WebViewFragment2 fragment;
	ScrollRefreshListener(WebViewFragment2 fragment) {
				this.fragment = fragment;
	}

	@Override
	public final void onScrollChanged() {
		if (fragment.webView.getScrollY() == 0)
			fragment.swipeRefresh.setEnabled(true);
		else
			fragment.swipeRefresh.setEnabled(false);
	}

}
