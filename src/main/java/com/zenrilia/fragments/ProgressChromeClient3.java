/*
 * Chrome client for the fragment's web view whose progress callback is empty, so load progress is
 * ignored; UrlOverrideClient shows and hides the progress bar instead.
 */
package com.zenrilia.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * {@link WebChromeClient} that ignores progress updates
 */
final class ProgressChromeClient3 extends WebChromeClient {
	final WebViewFragment3 fragment;

	ProgressChromeClient3(WebViewFragment3 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
	}
}
