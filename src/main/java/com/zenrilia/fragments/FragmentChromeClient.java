/*
 * Chrome client for the fragment's WebView: progress updates are ignored and received titles get
 * only the default handling.
 */
package com.zenrilia.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/*
 * Default WebView's Chrome Client
 */
final class FragmentChromeClient extends WebChromeClient {
	final WebViewFragment2 fragment;

	FragmentChromeClient(WebViewFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

}
