package com.zenrilia.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads links in place. When a page has finished loading, the progress bar is hidden and the
 * timeout timer is cancelled, so its "something went wrong" message does not follow a good load.
 */
final class OpenInterestWebViewClient extends WebViewClient {

    final OpenInterestURLInWebViewActivity activity;

    private OpenInterestWebViewClient(OpenInterestURLInWebViewActivity activity) {
        this.activity = activity;
    }

    OpenInterestWebViewClient(OpenInterestURLInWebViewActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
            if (activity.timer != null) {
                activity.timer.cancel();
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
}
