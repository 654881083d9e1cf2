/*
 * Shows a web page in a fragment, building its WebView in code and wiring this package's helper
 * listeners to it. The fields webView, preferences, url, progressBar and swipeRefresh are
 * package-visible because those helpers read them through their fragment reference. Loading is
 * tied to visibility: setUserVisibleHint sets shown and loads the page, and onCreateView loads
 * only once shown is true. So a fragment created off screen stays empty until it is first made
 * visible. An empty url falls back to ActivityMain.portalUrl, and having no network loads the
 * bundled error page instead.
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
import com.zenrilia.utils.NetworkUtils;
import com.zenrilia.views.CustomSwipeRefreshLayout;

import in.freeb.app.R;

public final class WebPageFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Created in onCreateView and destroyed in onDestroy.
	 */
	WebView webView;
	SharedPreferences preferences;

	/**
	 * Page to load; empty means use ActivityMain.portalUrl.
	 */
	String url = "";

	private Toolbar toolbar;

	ProgressBar progressBar;
	/**
	 * Set the first time the fragment is made visible, and never cleared.
	 */
	Boolean shown = false;
	private LinearLayout webContainer;
	private String initialFlag = "true";
	CustomSwipeRefreshLayout swipeRefresh;
	
	public WebPageFragment()
	{
	}

	/**
	 * The URL is kept in the arguments too, so a fragment that the system recreates through the
	 * empty constructor gets it back in onCreateView.
	 */
	public WebPageFragment(String url)
	{
		this.url = url;
		final Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.open_url_in_webview_activity, container, false);
		if (getArguments() != null)
		{
			url = getArguments().getString("url");
		}
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);

		toolbar.setVisibility(View.GONE);

		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		webContainer = (LinearLayout)view.findViewById(R.id.linearLayoutWebView);
		// A WebView kept from an earlier view creation is released before the fresh container gets
		// a new one.
		if (webView != null)
		{
			webView.removeAllViews();
			webView.destroy();
		}
		webView = new WebView(getActivity());
		webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(webView);

		// Set before any load, so link routing and error handling apply from the first page.
		webView.setWebViewClient(new PortalWebViewClient(this));
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBarHorizontal);

		try
		{
			progressBar.getIndeterminateDrawable()
					.setColorFilter(getResources().getColor(R.color.newFreeBColor), PorterDuff.Mode.SRC_IN);
		}
		catch (final Exception e)
		{
			ErrorLogger.log(e);
		}

		// Handles a visibility hint that arrived before the view existed. That earlier call set
		// shown but failed to load because webView was null, so the load happens here instead.
		if (shown)
		{
			if (url.length() == 0)
			{
				url = ActivityMain.portalUrl;
			}

			if (!NetworkUtils.isNetworkAvailable(getActivity()))
			{
				webView.loadUrl("file:///android_asset/error.html");
			}
			else
			{
				webView.loadUrl(url);
			}
		}

		webView.setWebChromeClient(new ProgressChromeClient2(this));

		webView.setOnKeyListener(new BackKeyListener5(this));

		webView.setDownloadListener(new DownloadStartListener2(this));

		// Retrieve the SwipeRefreshLayout
		swipeRefresh = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		final int c1 = getActivity().getResources().getColor(R.color.spice_laddooblue);
		final int c2 = getActivity().getResources().getColor(R.color.spice_laddooyellow);
		// The two colors alternate across the spinner's five color slots.
		swipeRefresh.setColorSchemeColors(c1, c2, c1, c2, c1);
		// Keeps swipe-to-refresh usable only while the page is scrolled to the top.
		webView.getViewTreeObserver().addOnScrollChangedListener(new ScrollRefreshListener3(this));
		swipeRefresh.setOnRefreshListener(new RefreshListener2(this));

		return view;
	}

	@Override
	public final void setUserVisibleHint(final boolean isVisibleToUser)
	{
		try
		{
			// super runs first so the hint is recorded even when hidden; becoming hidden does
			// nothing else.
			super.setUserVisibleHint(isVisibleToUser);
			if (!isVisibleToUser)
			{
				return;
			}
			shown = true;

			try
			{
				// Each visible call reloads the page, so returning to this fragment refreshes it.
				if (webView != null && url.length() == 0)
				{
					url = ActivityMain.portalUrl;
				}
			}
			catch (final Exception e)
			{
				ErrorLogger.log(e);
				return;
			}

			try
			{
				// Before onCreateView, webView is null and the exception is caught here, leaving
				// the load to onCreateView through shown.
				if (!NetworkUtils.isNetworkAvailable(getActivity()))
				{
					webView.loadUrl("file:///android_asset/error.html");
				}
				else
				{
					webView.loadUrl(url);
				}
			}
			catch (final Exception e)
			{

			}

			try
			{
				// Sends an app-view hit named "Portal Screen" each time the fragment becomes
				// visible.
				final EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
				easyTracker.set("&cd", "Portal Screen");
				easyTracker.send(MapBuilder.createAppView().build());
			}
			catch (Exception e)
			{

			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	@Override
	public final void onDestroy()
	{
		if (webView != null)
		{
			webView.removeAllViews();
			webView.destroy();
		}
		// Clearing the field keeps onCreateView's release check from touching a destroyed WebView.
		webView = null;
		super.onDestroy();
	}

	@Override
	public final void onClick(final View v)
	{
		// The switch has no cases, so clicks routed here are ignored.
		switch (v.getId())
		{
		}
	}
}
