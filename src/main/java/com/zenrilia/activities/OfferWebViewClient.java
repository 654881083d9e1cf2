package com.zenrilia.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class OfferWebViewClient extends WebViewClient {
    final ActivityOfferDetail offerDetail;
    private Context context;
    /**
     * System.nanoTime stamps of the latest start and finish; only their order matters.
     */
    long pageStartTime, pageFinishTime;
    boolean pageReady = true;
    /**
     * Set when a URL is loaded while a page is still loading. The next finish clears it without
     * scheduling the timeout check.
     */
    boolean redirecting = false;
    /**
     * Cleared whenever a link is handed to another app. This class never sets it back, so the
     * runnable's later warnings stay off.
     */
    boolean showTimeoutDialog = true; 

    public OfferWebViewClient(ActivityOfferDetail offerDetail,Context c) {
        super();
        this.offerDetail = offerDetail;
        this.context = c;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        try {
            if(!redirecting) {
                pageReady = true;
            }

            // Same as pageReady && !redirecting. Example: if page A starts loading B before A
            // finishes, A's finish only resets redirecting, and B's finish posts the check.
            if(!(!pageReady || redirecting)) {
                this.pageFinishTime = System.nanoTime();
                // Handler() uses the calling thread's looper, which for WebViewClient callbacks is
                // the UI thread, so the check runs there 500 ms later.
                new Handler().postDelayed(new OfferLoadTimeoutRunnable(this, url), 500);
            } else {
                redirecting = false;
            }
        } catch(Exception exp) {
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        pageReady = false;
        pageStartTime = System.nanoTime();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            if(url.startsWith("market") || url.contains("https://play.google.com")
                    || url.contains("http://play.google.com") || url.contains("market://details")) {
                try {
                    showTimeoutDialog = false;

                    String packageName = null;
                    int storeUrlIndex = url.indexOf("?id=");

                    if(storeUrlIndex == -1) {
                        storeUrlIndex = url.indexOf("&id=");
                        if(storeUrlIndex == -1) {
                            // With no id there is no app to open, so the slow-load message shows.
                            offerDetail.showPlayStoreDialog(false);
                            new AlertDialog.Builder(offerDetail)
                                    .setMessage("It is taking more than expected time to load the offer, please check back later.")
                                    .setPositiveButton(android.R.string.ok, null).show();
                            return true;
                        }
                        packageName = url.substring(storeUrlIndex + 4);
                    } else {
                        packageName = url.substring(storeUrlIndex + 4);
                    }

                    try {
                        offerDetail.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        offerDetail.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    } catch(Exception exp) {
                        Toast.makeText(offerDetail, "No application found to perform this action",
                                Toast.LENGTH_LONG).show();
                    }
                } catch(Exception exp) {
                    com.crashlytics.android.Crashlytics.logException(exp);
                }

                return true;
            } else {
                if(url != null && url.contains(".apk")) {
                    showTimeoutDialog = false;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        offerDetail.startActivity(intent);
                        return true;
                    } catch(Exception exp) {
                        com.crashlytics.android.Crashlytics.logException(exp);
                    }
                } else if (url.startsWith("intent://")) {
                    try {
                        showTimeoutDialog = false;
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        offerDetail.startActivity(in);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Nothing could handle the URL externally, so load it in the web view
                if(!pageReady) {
                    redirecting = true;
                }

                // Every load in the view counts as loading until the next onPageFinished.
                pageReady = false;
                webView.loadUrl(url);
                
                return true;
            }
        } catch(Exception exp) {
            // Any other exception, such as one from a null url, still returns true, so the WebView
            // does not load the URL itself.
            return true;
        }
    }
}
