/*
 * Forwards page load progress from the WebView to the activity's window progress bar.
 */
package com.zenrilia.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OpenInterestWebChromeClient extends WebChromeClient {

    final OpenInterestURLInWebViewActivity activity;

    OpenInterestWebChromeClient(final OpenInterestURLInWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {

        // WebView reports 0 to 100 and the window progress scale runs 0 to 10000, so 50 becomes
        // 5000.
        activity.setProgress(progress * 100);
    }

}
