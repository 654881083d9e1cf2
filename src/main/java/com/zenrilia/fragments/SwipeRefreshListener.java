/*
 * Reloads the fragment's WebView on pull-to-refresh: it turns on the spinner, then loads the
 * bundled error page when no network is available, otherwise the fragment's current url.
 */
package com.zenrilia.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenrilia.utils.AppUtils;

final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final WebViewFragment fragment;

    SwipeRefreshListener(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {

        try {
            fragment.swipeRefresh.setRefreshing(true);
        } catch (Exception e) {
            e.printStackTrace();
            // If the spinner cannot be shown, no reload is tried.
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
