package com.zenrilia.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebView calls this chrome client on each progress change. The callback is empty, so progress
 * shows only through the page start and finish callbacks.
 */
final class ProgressChromeClient extends WebChromeClient {
	final OpenUrlFragment owner;

	ProgressChromeClient(OpenUrlFragment openUrlFragment) {
		this.owner = openUrlFragment;
	}

	public final void onProgressChanged(WebView paramWebView,
			int paramInt) {
	}
}
