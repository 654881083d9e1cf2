/*
 * Fragment that hosts a web view inside a pull-to-refresh layout and loads its URL lazily, only
 * once the page becomes visible to the user. onCreateView builds the web view in code and wires in
 * the page client, chrome client, and the back-key, download, scroll and refresh listeners, all of
 * which read this fragment's package-private fields. setUserVisibleHint sets loadRequested and
 * loads the page when the view exists; if the view is created later, onCreateView performs the
 * pending load. An empty URL falls back to ActivityMain.defaultUrl, and when there is no network a
 * bundled error page loads instead.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.reporting.errors.ErrorLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.views.CustomSwipeRefreshLayout;

import in.freeb.app.R;

/**
 * Fragment showing a web page with pull-to-refresh
 */
public final class WebViewFragment3 extends Fragment implements View.OnClickListener {
	WebView webView;
	ProgressBar progressBar;
	String url = "";
	/**
	 * Set once the fragment has been shown; onCreateView checks it, so a visibility hint that
	 * arrives before the view exists still leads to a load.
	 */
	Boolean loadRequested = false;
	String homeUrl = "";
	String baseUrl = "";
	SharedPreferences preferences;
	CustomSwipeRefreshLayout refreshLayout;
	String fallbackUrl = "";
	private LinearLayout webViewContainer;
	/**
	 * Assigned in onAttach and used to construct the web view, so onAttach must run before
	 * onCreateView.
	 */
	Context context = null;

	private Toolbar toolbar;
	String titleText = "";

	private String visibleFlag="true";

	public WebViewFragment3() {

	}

	public WebViewFragment3(String url) {
		this.url = url;
		// Kept in the arguments too, so a fragment that the system recreates gets it back.
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
	                         Bundle bundle) {
		View view = layoutinflater.inflate(R.layout.open_url_in_webview_activity, viewgroup, false);
		// Without arguments the url stays empty and is later replaced by ActivityMain.defaultUrl.
		if (getArguments() != null)
			url = getArguments().getString("url");

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        webViewContainer = (LinearLayout) view.findViewById(R.id.linearLayoutWebView);
		webView = new WebView(context);

		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(-1, -1);
		webView.setLayoutParams(lparams);
		webViewContainer.addView(webView);


		webView.setWebViewClient(new UrlOverrideClient(this));
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(0);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBarHorizontal);
        try {
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.newFreeBColor), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

		try {
			if (loadRequested) {
				if (url != null) {
					// Example: an empty url is replaced by ActivityMain.defaultUrl before loading.
					if (url.length() == 0)
						url = ActivityMain.defaultUrl;
				}

				if(!AppUtils.isNetworkAvailable()) {
					webView.loadUrl("file:///android_asset/error.html");
                } else {
					webView.loadUrl(url);
                }
			}
		}  catch (Exception e) {
            ErrorLogger.logException(e);
        }

		webView.setWebChromeClient(new ProgressChromeClient3(this));

		webView.setOnKeyListener(new BackKeyListener9(this));

		webView.setDownloadListener(new DownloadStartListener3(this));

		refreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

		Resources res = getActivity().getResources();

		int colorA = res.getColor(R.color.spice_laddooblue);
		int colorB = res.getColor(R.color.spice_laddooyellow);

		// The five spinner colours alternate between the two theme colours.
		refreshLayout.setColorSchemeColors(colorA, colorB, colorA, colorB, colorA);

		webView.getViewTreeObserver().addOnScrollChangedListener(new ScrollRefreshListener4(this));

		refreshLayout.setOnRefreshListener(new SwipeRefreshListener3(this));
		return view;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		try {
			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser) {
                loadRequested = true;
                // With no view yet, only the flag is set and no analytics hit is sent;
                // onCreateView later loads the page without tracking it.
                if (webView != null) {
                    if (url.length() == 0)
                        url = ActivityMain.defaultUrl;
                    if(!AppUtils.isNetworkAvailable()) {
                        webView.loadUrl("file:///android_asset/error.html");
                    } else {
                        webView.loadUrl(url);
                    }
                    // Each time the page becomes visible with a view in place, an app-view hit is
                    // sent with the "&cd" screen name.
                    EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                    easyTracker.set("&cd", "Contest Screen");
                    easyTracker.send(MapBuilder.createAppView().build());
                }
            }
		} catch (Exception ignored) {

		}
	}

	@Override
	public final void onDestroy() {
		// The web view is destroyed and the field is nulled, so any later setUserVisibleHint skips
		// loading.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}

		webView = null;

		super.onDestroy();
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
			default:
				break;
		}
	}
}
