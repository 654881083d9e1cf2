/*
 * Handles key presses on the fragment's web view so the back key steps back through page history,
 * while other keys pass through unhandled.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class BackKeyListener9 implements View.OnKeyListener {
	final WebViewFragment3 fragment;

	BackKeyListener9(WebViewFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key press is acted on, so one tap goes back exactly one page.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}

		WebView view = (WebView) v;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (view.canGoBack()) {
					view.goBack();
					return true;
				}
				break;
		}
		return false;
	}
}
