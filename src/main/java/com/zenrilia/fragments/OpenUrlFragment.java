/*
 * Shows a web page in a WebView that is created in code inside a swipe-to-refresh layout, and
 * loads it lazily. The page is fetched when the fragment becomes visible to the user, or in
 * onCreateView if it had already become visible. The url comes from the constructor or the "url"
 * argument and falls back to ActivityMain.defaultWebUrl when empty; with no network, the bundled
 * error.html is shown instead. Helper classes read its package-visible fields:
 * UrlOverrideWebViewClient routes links and toggles the progress bar and spinner,
 * ScrollRefreshListener2 and RefreshReloadListener drive pull-to-refresh, and
 * WebViewBackKeyListener2 maps Back to page history.
 */
package com.zenrilia.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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

import in.freeb.app.R;

public final class OpenUrlFragment extends Fragment implements
		View.OnClickListener {
	private String initialFlag;
	SharedPreferences preferences;
	private LinearLayout ll;
	private Toolbar toolbar;
	/**
	 * With this constructor the url stays empty unless arguments supply one, so the default URL is
	 * loaded.
	 */
	public OpenUrlFragment() {
		this.url = "";
		this.loaded = false;
		this.initialFlag = "true";
	}

	public OpenUrlFragment(String url) {
		this.url = "";
		this.loaded = false;
		this.initialFlag = "true";
		this.url = url;
		// Kept in the arguments too, so a fragment that the system recreates gets it back.
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

	String url;
	WebView webView;
	ProgressBar progressBar;
	SwipeRefreshLayout refreshLayout;
	Boolean loaded;

	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "SdCardPath" })
	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {

		View view = paramLayoutInflater.inflate(R.layout.open_url_in_webview_activity, paramViewGroup, false);
		// Arguments override the constructor field, which lets a fragment recreated through the
		// no-argument constructor recover its url.
		if (getArguments() != null)
			this.url = getArguments().getString("url");
		this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		this.toolbar.setVisibility(View.GONE);
		this.preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		this.ll = (LinearLayout) view.findViewById(R.id.linearLayoutWebView);
		try {
			this.webView = new WebView(getActivity());
			// -1 is MATCH_PARENT, so the WebView fills the container in both directions.
			this.webView.setLayoutParams(new LinearLayout.LayoutParams(
					-1, -1));
			this.ll.addView(this.webView);
			// This client is replaced by an identical one further down. If creating the WebView
			// fails, the catch leaves webView unset, and the later calls on it sit inside their
			// own try blocks.
			this.webView.setWebViewClient(new UrlOverrideWebViewClient(this,
					(byte) 0));
			this.webView.getSettings().setLoadsImagesAutomatically(true);
			this.webView.getSettings().setJavaScriptEnabled(true);
			this.webView.setScrollBarStyle(0);
		} catch (Exception localException1) {
		}
		this.progressBar = ((ProgressBar) view.findViewById(R.id.progressBarHorizontal));
		try {
			this.progressBar.getIndeterminateDrawable().setColorFilter(
					getResources().getColor(R.color.newFreeBColor),
					android.graphics.PorterDuff.Mode.SRC_IN);
		} catch (Exception localException2) {
			ErrorLogger.logException(localException2);
		}
		try {
			// loaded is true only if setUserVisibleHint(true) ran before the view existed, so the
			// load it could not perform then happens here.
			if (this.loaded) {
				if (this.url.length() == 0){
					this.url = ActivityMain.defaultWebUrl;
				}
				if (!AppUtils.isNetworkAvailable())
					this.webView.loadUrl("file:///android_asset/error.html");
				else
					this.webView.loadUrl(this.url);
			}
		} catch (Exception localException3) {
		}
		try {
		this.webView.setWebChromeClient(new ProgressChromeClient(this));
		this.webView.setWebViewClient(new UrlOverrideWebViewClient(this, (byte) 0));
		this.webView.setOnKeyListener(new WebViewBackKeyListener2(this));
		this.webView.setDownloadListener(new WebViewDownloadListener2(this));
		} catch (Exception localException6){
			
		}

		// SwipeRefresh Changes
		this.refreshLayout = ((SwipeRefreshLayout) view
				.findViewById(R.id.swipe_refresh_layout));
		// The refresh spinner cycles through the five colors in order, alternating blue and
		// yellow.
		this.refreshLayout.setColorSchemeColors(
				getActivity().getResources().getColor(
						R.color.spice_laddooblue),
				getActivity().getResources().getColor(
						R.color.spice_laddooyellow),
				getActivity().getResources().getColor(
						R.color.spice_laddooblue),
				getActivity().getResources().getColor(
						R.color.spice_laddooyellow),
				getActivity().getResources().getColor(
						R.color.spice_laddooblue));
		try {
		// Without this listener, a downward swipe anywhere on the page would trigger a refresh
		// instead of scrolling.
		this.webView.getViewTreeObserver().addOnScrollChangedListener(
				new ScrollRefreshListener2(this));
		} catch (Exception localException7){
			
		}
		this.refreshLayout.setOnRefreshListener(new RefreshReloadListener(this));
		// Return
		return view;
	}

	/**
	 * The pager calls this with true when the page becomes visible. Each such call reloads the
	 * page if the view exists and sends a "Pending Offers Screen" app view to analytics. Every
	 * exception is ignored.
	 */
	public final void setUserVisibleHint(boolean paramBoolean) {
		try {
		super.setUserVisibleHint(paramBoolean);
		if (paramBoolean) {
			this.loaded = true;
			if (this.webView != null) {
				if (this.url.length() == 0){
					this.url = ActivityMain.defaultWebUrl;
				}
				if (!AppUtils.isNetworkAvailable()){
					this.webView.loadUrl("file:///android_asset/error.html");
				} else {
					this.webView.loadUrl(this.url);
				}
			}
			EasyTracker tracker = EasyTracker.getInstance(getActivity());
			String v = "Pending Offers Screen";
			tracker.set("&cd", v);
			tracker.send(MapBuilder.createAppView().build());
		}
		} catch (Exception localException1){
			
		}
	}

	public final void onDestroy() {
		// The WebView is destroyed before super.onDestroy. Clearing the field makes
		// setUserVisibleHint's null check skip loading into a destroyed view.
		if (this.webView != null) {
			this.webView.removeAllViews();
			this.webView.destroy();
		}
		this.webView = null;
		super.onDestroy();
	}

	public final void onClick(View paramView) {
		int i = paramView.getId();
	}
}
