/*
 * Lets pull-to-refresh start only while OpenUrlFragment's WebView is scrolled to the very top, so
 * a downward swipe mid-page scrolls the page instead of reloading it.
 */
package com.zenrilia.fragments;

import android.view.ViewTreeObserver;

final class ScrollRefreshListener2 implements
		ViewTreeObserver.OnScrollChangedListener {
	final OpenUrlFragment owner;

	ScrollRefreshListener2(OpenUrlFragment openUrlFragment) {
		this.owner = openUrlFragment;
	}

	public final void onScrollChanged() {
		if (this.owner.webView.getScrollY() == 0)
			this.owner.refreshLayout.setEnabled(true);
		else
			this.owner.refreshLayout.setEnabled(false);
	}
}
