/*
 * Handles the back key on the fragment's WebView. On key-down it steps back through the page
 * history when there is one and consumes the key; otherwise it returns false, so the back press
 * passes on.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class BackKeyListener5 implements View.OnKeyListener
{	
		private final WebPageFragment fragment;

		BackKeyListener5(final WebPageFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public final boolean onKey(View view, int keyCode, KeyEvent event)
		{
			if ((event.getAction() == KeyEvent.ACTION_DOWN))
			{
				// The cast assumes this listener is only set on a WebView, as WebPageFragment
				// does.
				WebView webView = (WebView) view;
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_BACK:
						if (webView.canGoBack())
						{
							webView.goBack();
							return true;
						}
						break;
				}
			}
			return false;
		}
}
