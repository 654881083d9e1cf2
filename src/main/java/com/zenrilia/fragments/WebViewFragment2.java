/*
 * Shows one URL in a WebView created in code and wires it to helper listeners for link handling,
 * back navigation, downloads, scroll-gated pull-to-refresh and reloading. The URL comes from the
 * constructor or the saved arguments, and ActivityMain.jokesUrl is used when none is set and the
 * page becomes visible. Loading waits until the fragment is visible to the user.
 * setUserVisibleHint loads directly once the view exists; otherwise it records the flag so that
 * onCreateView loads instead. The WebView is destroyed together with the fragment.
 */
package com.zenrilia.fragments;

import android.content.SharedPreferences;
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

public final class WebViewFragment2 extends Fragment implements View.OnClickListener {
	private String enabledFlag = "true";
	private Toolbar toolbar;
	/**
	 * These package-visible fields are read and written by the listener classes. webView is null
	 * before onCreateView and after onDestroy.
	 */
	WebView webView;
	/**
	 * Empty means no URL was given, in which case setUserVisibleHint substitutes
	 * ActivityMain.jokesUrl.
	 */
	String url = "";
	private LinearLayout webContainer;
	CustomSwipeRefreshLayout swipeRefresh;
	ProgressBar progressBar;
	/**
	 * Set the first time the fragment becomes visible and never cleared, so a view created
	 * afterwards loads its page at once.
	 */
	Boolean userVisible = false;
	SharedPreferences prefs;

	public WebViewFragment2() {

	}

	public WebViewFragment2(String url2) {
		this.url = url2;
		// Kept in the arguments too, so a fragment that the system recreates gets it back.
		Bundle args = new Bundle();
		args.putString("url", url2);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/*
		 * Get Layout view
		 */
		View view = inflater.inflate(R.layout.open_url_in_webview_activity,
				container, false);
		// The arguments override the field, so a fragment recreated through the empty constructor
		// still gets its URL.
		if (getArguments() != null)
			url = getArguments().getString("url");
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		toolbar.setVisibility(View.GONE);
		prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		webContainer = (LinearLayout) view
				.findViewById(R.id.linearLayoutWebView);
		// The WebView is built in code and added to the layout's container, filling it.
		webView = new WebView(getActivity());
		webView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		webContainer.addView(webView);
		webView.setWebViewClient(new FragmentWebViewClient(this));
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		progressBar = (ProgressBar) view
				.findViewById(R.id.progressBarHorizontal);
		

		try {
			progressBar
					.getIndeterminateDrawable()
					.setColorFilter(
							getResources().getColor(R.color.newFreeBColor),
							PorterDuff.Mode.SRC_IN);
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}

		// Loads here only if setUserVisibleHint already ran; otherwise loading waits for that
		// call.
		if (userVisible) {

			if (!AppUtils.isNetworkAvailable()) {
				webView.loadUrl("file:///android_asset/error.html");
			} else {
				if (url != null)
					webView.loadUrl(url);
			}

		}
		/*
		 * Set Chrome Client, Web View Client, Swiperefresh Listener
		 */
		webView.setWebChromeClient(new FragmentChromeClient(this));
		webView.setWebViewClient(new FragmentWebViewClient(this));
		webView.setOnKeyListener(new BackKeyListener2(this));
		webView.setDownloadListener(new DownloadStartListener(this));
		swipeRefresh = (CustomSwipeRefreshLayout) view
				.findViewById(R.id.swipe_refresh_layout);

		int blue;
		int yellow;

		blue = getActivity().getResources().getColor(R.color.spice_laddooblue);
		yellow = getActivity().getResources().getColor(
				R.color.spice_laddooyellow);

		swipeRefresh.setColorSchemeColors(blue, yellow, blue, yellow, blue);

		// Keeps refresh limited to the top of the page, as ScrollRefreshListener toggles
		// swipeRefresh on each scroll.
		webView.getViewTreeObserver().addOnScrollChangedListener(
				new ScrollRefreshListener(this));

		swipeRefresh.setOnRefreshListener(new RefreshListener(this));

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		try {
			super.setUserVisibleHint(isVisibleToUser);
			if (!isVisibleToUser)
				return;
			else
				userVisible = true;

			// Before onCreateView, webView is null, so the load below fails inside its try and is
			// dropped; onCreateView then loads because userVisible is already set.
			if (webView != null && url.length() == 0)
				url = ActivityMain.jokesUrl;
		}

		catch (Exception e) {
			ErrorLogger.logException(e);
			return;
		}

		try {

			if (!AppUtils.isNetworkAvailable()) {
				webView.loadUrl("file:///android_asset/error.html");
			} else {
				webView.loadUrl(url);
			}
		} catch (Exception e) {

		}
		try {
			// Each time the fragment becomes visible, a screen view named "Jokes Screen" is sent
			// to analytics, and any failure is ignored.
			EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
			easyTracker.set("&cd", "Jokes Screen");
			easyTracker.send(MapBuilder.createAppView().build());
		} catch (Exception e) {
		}
	}

	/**
	 * Release the WebView when the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {

		// Child views are removed before destroy, and the field is cleared afterwards so the
		// destroyed instance isn't reached again through it.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		webView = null;

		super.onDestroy();

	}

	@Override
	public void onClick(View view) {
	}
}
