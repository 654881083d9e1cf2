/*
 * Allows pull-to-refresh only while the WebView is scrolled to the very top, so a downward drag
 * inside a scrolled page scrolls the page instead of refreshing; errors are ignored.
 */
package com.zenrilia.fragments;

import android.view.ViewTreeObserver;

final class SwipeRefreshScrollListener implements
        ViewTreeObserver.OnScrollChangedListener {

    final WebViewFragment fragment;

    SwipeRefreshScrollListener(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onScrollChanged() {
        try {
            if (fragment.webView.getScrollY() == 0) {
                fragment.swipeRefresh.setEnabled(true);
            } else {
                fragment.swipeRefresh.setEnabled(false);
            }
        } catch (Exception e) {

        }

    }

}
