/*
 * Chrome client installed on the fragment's WebView whose progress callback does nothing, so load
 * progress is not shown anywhere.
 */
package com.zenrilia.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient2 extends WebChromeClient
{
	private final WebPageFragment fragment;

	ProgressChromeClient2(final WebPageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress)
	{
			
	}
}
