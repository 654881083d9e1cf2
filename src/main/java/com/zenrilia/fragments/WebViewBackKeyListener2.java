/*
 * Makes the Back key step back through the WebView's page history. When there is no earlier page,
 * the key is left unhandled so the activity processes it.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class WebViewBackKeyListener2 implements View.OnKeyListener {
	final OpenUrlFragment owner;

	WebViewBackKeyListener2(OpenUrlFragment openUrlFragment) {
		this.owner = openUrlFragment;
	}

	public final boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		WebView webView = null;
		if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			webView = (WebView) paramView;
			switch (paramInt) {
			// 4 is KeyEvent.KEYCODE_BACK; only its key-down event is handled, and other keys
			// return false.
			case 4:
				if (webView.canGoBack()) {
					webView.goBack();
					return true;
				}
				break;
			}
		}
		return false;
	}
}
