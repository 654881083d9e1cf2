/*
 * Enables pull-to-refresh only while the web view is scrolled to its very top, so a downward swipe
 * further down the page scrolls the content instead of reloading it.
 */
package com.zenrilia.fragments;

import android.view.ViewTreeObserver;

final class ScrollRefreshListener4 implements ViewTreeObserver.OnScrollChangedListener {
	final WebViewFragment3 fragment;

	ScrollRefreshListener4(WebViewFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollChanged() {
		if (fragment.webView.getScrollY() == 0) {
			fragment.refreshLayout.setEnabled(true);
		} else {
			fragment.refreshLayout.setEnabled(false);
		}
	}
}
