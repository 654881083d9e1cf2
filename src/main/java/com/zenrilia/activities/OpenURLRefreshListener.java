/*
 * On pull-to-refresh, shows the spinner and reloads the activity's URL with AppUtils request
 * headers. When offline it loads the bundled error page instead.
 */
package com.zenrilia.activities;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenrilia.utils.AppUtils;

final class OpenURLRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OpenURLInWebViewActivity activity;

    OpenURLRefreshListener(OpenURLInWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {

        try {
            activity.swipeRefresh.setRefreshing(true);
        } catch (Exception e) {
            e.printStackTrace();
            // If the spinner cannot be set, the reload is skipped.
            return;
        }

        try {
            // OpenURLWebViewClient.onPageFinished stops the spinner once either page has loaded.
            if (!AppUtils.isNetworkAvailable())
                activity.webView
                        .loadUrl("file:///android_asset/error.html");
            else
                activity.webView.loadUrl(activity.url,AppUtils.getRequestHeaders(activity.context));
        } catch (Exception e) {

        }
    }

}
