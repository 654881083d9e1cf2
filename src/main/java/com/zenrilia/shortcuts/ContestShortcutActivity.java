package com.zenrilia.shortcuts;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenrilia.activities.ActivityMain;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

/**
 * The contest page on its own screen. It loads the extra "url", else the contest tab's URL, else
 * the default tab page; links are routed by ShortcutWebViewClient, and offline it shows the bundled
 * error page.
 */
public class ContestShortcutActivity extends AppCompatActivity {

	Context context;
	ProgressBar progressBar;
	RelativeLayout processingLayout;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contest_shortcut);
		context = this;
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		processingLayout = (RelativeLayout) findViewById(R.id.processingLayout);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ShortcutWebViewClient(this, (byte) 0));

		String url = getIntent().getStringExtra("url");
		if (url == null || url.length() == 0) {
			url = ActivityMain.contestUrl;
		}
		if (url == null || url.length() == 0) {
			url = getString(R.string.default_tab_url);
		}
		if (AppUtils.isNetworkAvailable()) {
			webView.loadUrl(ApiClient.resolveUrl(url));
		} else {
			webView.loadUrl("file:///android_asset/error.html");
		}
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
