/*
 * Shows one tab's web page in a WebView built in code. The tab index comes from the arguments; the
 * URL and section name come from ActivityMain's static maps keyed by that index, with
 * ActivityMain.defaultUrl for an empty entry. The page loads when the fragment becomes visible to
 * the user, or in onCreateView if the visible hint came first, except for the "NEWS" section; with
 * no network the bundled error page loads instead. Helper listeners share its package-private
 * fields: the chrome client fills shareData and the header from the page title, and onClick shares
 * that data through an app chooser.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.reporting.errors.ErrorLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.views.CustomSwipeRefreshLayout;

import in.freeb.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class WebViewFragment extends Fragment implements
        View.OnClickListener
 {

    /**
     * An empty value means not yet resolved; setUserVisibleHint resolves it only while it is
     * blank.
     */
    String url = "";
    WebView webView;
    ProgressBar progressBar;
    CustomSwipeRefreshLayout swipeRefresh;
    /**
     * Tab index to URL and tab index to section name; both refer to ActivityMain's static maps.
     */
    HashMap<Integer, String> urls;
    HashMap<Integer, String> sections;
    /**
     * Key into both maps, read from the "index" argument in onCreateView.
     */
    int tabIndex;
    private Context context;
    private Toolbar toolbar;
    private LinearLayout webViewContainer;
    TextView titleView;
    ImageView shareButton;
    /**
     * Parsed from the page title by the chrome client; while it is null, onClick throws and shares
     * nothing.
     */
    JSONObject shareData;
    RelativeLayout topBar;
    /**
     * Set once the fragment has been visible, so onCreateView can load the page when the hint came
     * before the view; it is never cleared.
     */
    private boolean pageVisible = false;
    SharedPreferences preferences;
    /**
     * Stores the tab index under "index", which onCreateView reads with 0 as the default.
     */
    public static WebViewFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    private String shareActivityName;

    /**
     * Loads the page and reports an analytics screen view each time the fragment becomes visible
     * to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        try {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                pageVisible = true;
                // webView is null before onCreateView and after onDestroy, so no load happens
                // then; a missing section entry throws and the outer catch logs it.
                if (webView != null && !sections.get(tabIndex).equals("NEWS")) {
                    // Only a blank URL is resolved again, so a URL already set in onCreateView is
                    // reused as it is.
                    if(url.trim().length() == 0){
                        try {
                            urls = ActivityMain.tabUrls;
                            if (urls.get(tabIndex) != null && !urls.get(tabIndex).equalsIgnoreCase("")) {
                                url = urls.get(tabIndex);
                            } else {
                                url = ActivityMain.defaultUrl;
                            }

                        } catch (Exception e) {
                            // Fallback when the maps cannot be read, for example when tabUrls is
                            // null.
                            url = "http://www.portal.example";
                        }
                    }
                    if (!AppUtils.isNetworkAvailable()) {
                        webView.loadUrl("file:///android_asset/error.html");
                    } else {
                        webView.loadUrl(url);
                    }
                }
                try {
                    EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                    // Sets the screen name field "&cd" to the section name before sending an
                    // app-view hit; analytics failures are ignored.
                    easyTracker.set("&cd", sections.get(tabIndex));
                    easyTracker.send(MapBuilder.createAppView().build());
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        // removeAllViews then destroy releases the WebView; clearing the field makes the null
        // checks elsewhere skip it.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;

        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onCreateView, which needs it for preferences and to construct the WebView.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;

        try {
            tabIndex = getArguments().getInt("index", 0);
            rootView =   inflater.inflate(
                    R.layout.open_url_in_webview_activity, container, false);
            toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            // The layout's own toolbar is hidden; topBar serves as the header once a page title
            // supplies its data.
            toolbar.setVisibility(View.GONE);
            preferences = PreferenceManager.getDefaultSharedPreferences(context);

            topBar = (RelativeLayout) rootView.findViewById(R.id.topBarRelativeLayout);
            titleView = (TextView) rootView.findViewById(R.id.titleTextView);
            shareButton = (ImageView) rootView.findViewById(R.id.shareImageView);

            try {
                urls = ActivityMain.tabUrls;
                sections = ActivityMain.tabTitles;
                // An empty or missing entry falls back to the default, so index 2 mapped to ""
                // loads ActivityMain.defaultUrl.
                if (urls.get(tabIndex) != null && !urls.get(tabIndex).equalsIgnoreCase("")) {
                    url = urls.get(tabIndex);
                } else {
                    url = ActivityMain.defaultUrl;
                }

            } catch (Exception e) {
                url = "http://www.portal.example";
            }
            webViewContainer = (LinearLayout) rootView.findViewById(R.id.linearLayoutWebView);
            try {
                // Built in code and added to the container; if construction throws, webView stays
                // null and the first load below is skipped.
                webView = new WebView(context);

                webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                webViewContainer.addView(webView);
                webView.setWebViewClient(new UrlLoadingWebViewClient(this, (byte) 0));
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


            } catch (Exception e) {
                ErrorLogger.logException(e);
            }

            progressBar = (ProgressBar) rootView
                    .findViewById(R.id.progressBarHorizontal);

            try {
                progressBar.getIndeterminateDrawable()
                        .setColorFilter(
                                getResources().getColor(
                                        R.color.newFreeBColor),
                                PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }

            // Loads now only if the visible hint already arrived, otherwise setUserVisibleHint
            // loads later; "NEWS".equals avoids a throw when the section entry is missing.
            if (webView != null && pageVisible && !"NEWS".equals(sections.get(tabIndex))) {

                if (!AppUtils.isNetworkAvailable()) {
                    webView.loadUrl("file:///android_asset/error.html");
                } else {
                    webView.loadUrl(url);
                }
            }

            // If WebView construction failed, webView is null and this call throws, so the outer
            // catch logs it and the swipe setup below is skipped.
            webView.setWebChromeClient(new ShareWebChromeClient(this));

            webView.setOnKeyListener(new WebViewBackKeyListener(this));

            webView.setDownloadListener(new WebViewDownloadListener(this));

            swipeRefresh = (CustomSwipeRefreshLayout) rootView
                    .findViewById(R.id.swipe_refresh_layout);


            try{
                // Five entries alternating blue and yellow for the refresh spinner; if the
                // activity or a colour cannot be read, the default colours stay.
                int blueColor = getActivity().getResources().getColor(R.color.spice_laddooblue);
                int yellowColor = getActivity().getResources().getColor(R.color.spice_laddooyellow);
                swipeRefresh.setColorSchemeColors(blueColor, yellowColor, blueColor, yellowColor, blueColor);
            } catch (Exception e){

            }

            // Scroll changes gate pull-to-refresh, which the listener allows only at the top of
            // the page.
            webView.getViewTreeObserver()
                    .addOnScrollChangedListener(
                            new SwipeRefreshScrollListener(this));

            swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));


        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

        // Any failure above is logged, so this may be a partly set up view or null.
        return rootView;

    }

    /**
     * Builds a share chooser from shareData; both the share button and the top bar call this.
     */
    @Override
    public void onClick(View view) {

        try {


            // The fallback base intent carries "message". The extra targets below add each app
            // that accepts plain-text sends.
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareData.optString("message"));
            whatsappIntent.setType("text/plain");

            PackageManager pm = getActivity().getPackageManager();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            Intent openInChooser = Intent.createChooser(whatsappIntent, "Share using");

            // Every activity that accepts a plain-text ACTION_SEND becomes an explicit target.
            List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
            for (int i = 0; i < resInfo.size(); i++) {
                // Repackage each share target, with its label, in a LabeledIntent
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                // Targets whose package name contains "facebook" receive the "link" value instead
                // of "message".
                if (packageName.contains("facebook")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    if (packageName.contains("facebook")) {
                        shareActivityName = ri.activityInfo.name;
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareData.optString("link"));
                    } else {
                        shareActivityName = ri.activityInfo.name;
                        intent.putExtra(Intent.EXTRA_TEXT, shareData.optString("message"));
                        intent.setType("text/plain");
                    }

                    // Label and icon come from the resolved activity, so the chooser shows each
                    // target as usual.
                    intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                } else {
                    Intent intent = new Intent();
                    shareActivityName = ri.activityInfo.name;
                    intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareData.optString("message"));
                    intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                }
            }
            // Example: with targets A, B and C the chooser is built on A, and B and C go in as
            // initial intents; with no targets the fallback chooser is used with an empty array.
            if (!intentList.isEmpty()) {
                openInChooser = Intent.createChooser(intentList.remove(0), "Share using");
            }
            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));

            // Any failure, such as a null shareData or a fragment no longer attached to an
            // activity, is swallowed, so the tap does nothing.
            startActivity    (openInChooser);


        } catch (Exception e) {

        }
    }
}
