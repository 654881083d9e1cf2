/*
 * Drives page loading in OpenURLInWebViewActivity and routes every link the page opens. Page start
 * shows a progress bar and, for RECHARGE screens, a loader dialog with a spinning image and a
 * delayed still-working label. Page finish hides the bar, reveals the WebView, stops
 * pull-to-refresh and dismisses the loader. The activity's isReady and isRetrying flags, shared
 * with shouldOverrideUrlLoading, keep the loader up across redirects. Links matching
 * preference-listed prefixes open outside the app, custom prefixes open app sections or share
 * intents, and other URLs load in the same view.
 */
package com.zenrilia.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.utils.AppUtils;

final class OpenURLWebViewClient extends WebViewClient {

    final OpenURLInWebViewActivity activity;

    private OpenURLWebViewClient(OpenURLInWebViewActivity activity) {
        this.activity = activity;
    }

    OpenURLWebViewClient(OpenURLInWebViewActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        try {

            // isReady goes false at every page start. Only onPageFinished sets it back, and only
            // when no retry is pending.
            activity.isReady = false;

            // The loader is shown only for type RECHARGE and only when it is not already showing,
            // so redirects within one payment neither stack dialogs nor restart the timer.
            if(activity.type != null && activity.type.equalsIgnoreCase("RECHARGE") && !activity.railLoaderDialog.isShowing()){
                try {
                    activity.upperLabel.setText("Processing your request");

                    // Progress image animation
                    try {
                        // Rotates 0 to 360 degrees around the image's centre (0.5, 0.5 relative to
                        // itself) every 2000 ms, at constant speed and repeating forever.
                        final RotateAnimation rotateAnimation = new RotateAnimation(0,
                                360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        rotateAnimation.setRepeatCount(android.view.animation.Animation.INFINITE);
                        rotateAnimation.setDuration(2000);

                        activity.railProgressImage.setAnimation(rotateAnimation);
                        activity.railProgressImage
                                .startAnimation(rotateAnimation);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                    // This code is used to show "still working" message after
                    // some delay
                    try {
                        // The handler and runnable are kept on the activity so onPageFinished can
                        // cancel the pending label change with removeCallbacks. If not cancelled,
                        // the label changes after 5000 ms.
                        activity.handler = new Handler();
                        activity.runnable = new OpenURLStillWorkingRunnable(activity);
                        activity.handler.postDelayed(activity.runnable, 5000);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                    activity.railLoaderDialog.show();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            // The progress bar is shown for every load, RECHARGE or not.
            activity.progressBar.setVisibility(View.VISIBLE);

        }
        catch (Exception e2) {

        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {

            // A link that arrives before the current page finished, with isReady still false as in
            // a redirect chain, marks a retry. The next onPageFinished then clears the retry
            // instead of dismissing the loader.
            if (!activity.isReady)
                activity.isRetrying = true;

            activity.isReady = false;

        } catch (Exception e) {

        }

        // For external webviews, if found in pref file - open to a different
        // activity
        try {

            // web_urls holds prefixes separated by the pipe character, such as pfx1|pfx2. A URL
            // starting with any non-empty prefix opens through ACTION_VIEW outside this WebView,
            // and empty entries are skipped.
            String[] weburls = activity.prefs.getString("web_urls", "")
                    .split(
                            "\\|");

            for (int i = 0; i < weburls.length; i++) {
                if (url.startsWith(weburls[i]) && !(weburls[i].equals(""))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            }
        } catch (Exception e) {

        }

        // Open the dialer with the number from within the app using intent
        if (url.startsWith("tel:")) {
            // tel: links open the dialer prefilled with the number instead of placing the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);

        } else if (url
                .startsWith("recharge")) {
            try {
                // Each prefix maps to a fixed ActivityMain section index: recharge 9, invite 3,
                // home 0, offers 1, contest 4, deals 5, portal 7, jokes 8, dynamic 11,
                // InProgressOffer 2 and GoodDeals 6. Failures are ignored.
                ActivityMain.navigator.openSection(9);
            } catch (Exception e) {
            }
        }

        else if (url.startsWith("invite")) {
            try {
                ActivityMain.navigator.openSection(3);

            } catch (Exception e) {
            }

        }

        else if (url.startsWith("home")) {
            try {
                ActivityMain.navigator.openSection(0);
            } catch (Exception e) {
            }


        }

        else if (url.startsWith("offers"))
        {
            try {
                ActivityMain.navigator.openSection(1);
            } catch (Exception e) {
            }
        }

        else if (url.startsWith("contest"))
        {
            try {
                ActivityMain.navigator.openSection(4);
            } catch (Exception e) {
            }
        }

        else if (url.startsWith("deals"))
        {
            try {
                ActivityMain.navigator.openSection(5);
            } catch (Exception e) {
            }
        }

        else if (url.startsWith("portal"))
        {
            try {
                ActivityMain.navigator.openSection(7);
            } catch (Exception e) {
            }
        }

        else if (url.startsWith("jokes"))
        {
            try {
                ActivityMain.navigator.openSection(8);
            } catch (Exception e) {
            }
        }

        else if (url.startsWith("news")) {
            try {
                // News opens ActivityMain.newsSection unless the section adapter currently reports
                // exactly 10 sections. In that case a toast asks the user to retry in a few
                // seconds.
                int count = ActivityMain.navigator.getSectionAdapter().getCount();

                if (count == 10) {
                    Toast.makeText(activity,"Please try after few seconds...",Toast.LENGTH_SHORT).show();
                } else {
                    ActivityMain.navigator.openSection(ActivityMain.newsSection);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }else if(url.startsWith("dynamic")){
            try {
                ActivityMain.navigator.openSection(11);
            } catch (Exception e) {
            }
        }
        else if(url.startsWith("InProgressOffer")){
            try {
                ActivityMain.navigator.openSection(2);
            } catch (Exception e) {
            }
        }
        else if(url.startsWith("GoodDeals")){
            try {
                ActivityMain.navigator.openSection(6);
            } catch (Exception e) {
            }
        }

        else if (url.startsWith("whatsapp")) {
            try {
                // The shared text is everything after the first ://, so a link ending in ://hello
                // shares hello as plain text to the checked package.
                final String waMessage = url.substring(url.indexOf("://") + 3);
                PackageManager pm = activity.getPackageManager();
                try {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    // getPackageInfo throws NameNotFoundException when the target package is
                    // absent, which leads to the not-installed toast before any intent is sent.
                    pm.getPackageInfo("com.whatsapp",
                            PackageManager.GET_META_DATA);
                    waIntent.setPackage("com.whatsapp");
                    waIntent.putExtra(Intent.EXTRA_TEXT, waMessage);
                    activity.startActivity(waIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(activity, "WhatsApp not Installed",
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(activity, "WhatsApp not Installed",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception exception) {
            }
        } else if (url.startsWith("twitter")) {
            try {

                // Links with this prefix open through ACTION_VIEW. With no handler,
                // ActivityNotFoundException leads to a not-installed toast.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Toast.makeText(activity, "Twitter not Installed",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Toast.makeText(activity, "Twitter not Installed",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (url.startsWith("market")
                || url.contains("https://play.google.com")
                || url.contains("http://play.google.com")) {
            try {
                // Store links, matched by the market prefix or the store addresses above, open
                // through ACTION_VIEW. If no app handles them, a toast says so.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url)));
            } catch (ActivityNotFoundException e) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));
                } catch (Exception e2) {
                    Toast.makeText(activity,
                            "No application found to perform this action",
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e1) {
                try {
                    Toast.makeText(activity,
                            "No application found to perform this action",
                            Toast.LENGTH_LONG).show();
                } catch (Exception e2) {
                }
            }
        } else {
            try {
                // Other URLs load in this WebView. Offline, the bundled error page loads instead.
                // AppUtils request headers are sent only when the host matches the current page's
                // host, and other hosts load without them.
                if (!url.startsWith("whatsapp")) {
                    if (!AppUtils.isNetworkAvailable())
                        view.loadUrl("file:///android_asset/error.html");
                    else if (isSameHostAsPage(url))
                        view.loadUrl(url,
                                AppUtils.getRequestHeaders(activity.context));
                    else
                        view.loadUrl(url);
                }

            } catch (final Exception exception) {
                // Load failures are swallowed. The method returns true on every path, so the
                // WebView never performs its own default navigation.
                if (exception.getMessage() != null)
                    return true;
            }
        }
        return true;
    }

    /**
     * Compares hosts parsed by Uri, ignoring case. A null URL, a null activity URL, or a relative
     * path such as /x, which has no host, gives false.
     */
    private boolean isSameHostAsPage(String url) {
        if (url == null || activity.url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String pageHost = Uri.parse(activity.url).getHost();
        return host != null && pageHost != null && host.equalsIgnoreCase(pageHost);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        try {
            // A pending retry leaves isReady false here, so the loader stays up for the page the
            // redirect leads to.
            if (!activity.isRetrying)
                activity.isReady = true;

            // Removing progressbar and making WebView visible
            try {
                // These steps run at every finish, retry or not, including the bundled error page.
                activity.progressBar.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);

                // setRefreshing(false) stops the pull-to-refresh indicator.
                activity.swipeRefresh.setRefreshing(false);

            } catch (Exception exception) {
            }

            // If we get isReady true in between, then dismiss the dialog
            if (activity.isReady && activity.railLoaderDialog.isShowing()) {
                if (!activity.isRetrying) {
                    try {
                        activity.railLoaderDialog
                                .dismiss();
                        // Dismissing the loader also cancels the pending still-working label
                        // change.
                        activity.handler.removeCallbacks(activity.runnable);
                    } catch (Exception e2) {
                        ErrorLogger.log(e2);
                    }
                } else {
                    activity.isRetrying = false;
                }
            } else {
                // Any finish that does not dismiss the loader clears isRetrying, so the following
                // page finish can complete it.
                activity.isRetrying = false;
            }
        } catch (Exception e1) {
            if (e1.getMessage() != null) {
                e1.getMessage();
            }
        }

    } // Close onPageFinished

    @Override
    public final void onReceivedError(final WebView view, final int errorCode,
                                      final String description, final String failingUrl) {
        // Falls back to the bundled error page for code 404, for no network, or for the codes -8
        // and -6 reported by WebView.
        if (errorCode == 404 || !AppUtils.isNetworkAvailable() || errorCode == -8
                || errorCode == -6) {
            activity.webView.loadUrl("file:///android_asset/error.html");
        }
    }

}
