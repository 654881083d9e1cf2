/*
 * Lets pull-to-refresh start only at the top of the page. On each scroll change it enables the
 * refresh layout when scrollY is 0 and disables it at any other offset.
 */
package com.zenrilia.fragments;

import android.view.ViewTreeObserver;

final class ScrollRefreshListener3 implements ViewTreeObserver.OnScrollChangedListener
{

	private final WebPageFragment fragment;

	ScrollRefreshListener3(final WebPageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onScrollChanged()
	{
		// Check the WebView scroll position and enable/disable dragging gesture
		if(fragment.webView.getScrollY() ==0)
		{
			fragment.swipeRefresh.setEnabled(true);
		}
		else
		{
			fragment.swipeRefresh.setEnabled(false);
		}
	}
}
