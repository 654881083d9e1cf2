package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Custom Key Listener: on back key press, go back in the WebView history
 * when possible.
 * 
 */
final class BackKeyListener2 implements View.OnKeyListener {
	final WebViewFragment2 fragment;

	BackKeyListener2(WebViewFragment2 fragment) {
		this.fragment = fragment;
	}

	/**
	 * Acting only on ACTION_DOWN keeps one back press from being handled twice.
	 */
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			WebView wv = (WebView) v;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				// With no history the case falls through, and false lets the activity handle back.
				if (wv.canGoBack()) {
					wv.goBack();
					return true;
				}
			default:
				break;
			}
		}
		return false;
	}
}
