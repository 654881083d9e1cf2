/*
 * Enables pull-to-refresh only while the WebView is scrolled to its very top, so a downward swipe
 * inside a scrolled page scrolls it instead of reloading it.
 */
package com.zenrilia.activities;

import android.view.ViewTreeObserver;

final class OpenURLScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final OpenURLInWebViewActivity activity;


    OpenURLScrollListener(OpenURLInWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        if (activity.webView.getScrollY() == 0){
            activity.swipeRefresh.setEnabled(true);
        }else{
            activity.swipeRefresh.setEnabled(false);
        }
    }

}
