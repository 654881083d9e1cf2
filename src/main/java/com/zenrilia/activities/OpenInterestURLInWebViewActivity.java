/*
 * Loads the URL from the "url" intent extra into a WebView with JavaScript enabled, and arms a
 * one-shot Timer whose task is built with this activity. The task is due after 30 seconds when the
 * network utility reports a fast network and after 40 seconds otherwise. Back and onDestroy both
 * cancel the timer, so the task cannot fire once the screen is going away.
 */
package com.zenrilia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import in.freeb.app.R;

import java.util.Timer;

public class OpenInterestURLInWebViewActivity extends Activity{

	ProgressBar progressBar;
	private WebView webView;
	Timer timer;

	String url = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.open_interest_url_in_webview_activity);

		try {
			webView = (WebView) findViewById(R.id.webView);
			webView.setWebViewClient(new OpenInterestWebViewClient(this, (byte) 0));
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			progressBar = (ProgressBar) findViewById(R.id.progressBar);

			String intentUrl = getIntent().getStringExtra("url");

			webView.loadUrl(intentUrl);
			webView.setWebChromeClient(new OpenInterestWebChromeClient(this));

			// Timer.schedule with a single delay runs the task once on the timer's own background
			// thread, not on the UI thread.
			OpenInterestProgressTimerTask progressTimerTask= new OpenInterestProgressTimerTask(this);
			timer = new Timer();

			// A slower connection gets a longer timeout
			if (com.zenrilia.utils.NetworkUtils2.isFastNetwork(OpenInterestURLInWebViewActivity.this)) {
				timer.schedule(progressTimerTask, 30000);
			}
			else {
				timer.schedule(progressTimerTask, 40000);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// The action bar's home item behaves like the back key, and every other item falls through
		// to the default handling.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} 
		else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (webView != null) {
			// Loading about:blank replaces the page, which stops its loading and scripts while the
			// activity finishes.
			webView.loadUrl("about:blank");
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before super.onDestroy, so a pending task is discarded before
		// teardown begins.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
