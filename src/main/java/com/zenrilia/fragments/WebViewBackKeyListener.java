/*
 * Makes the Back key step back through the WebView's page history: on key-down, if the page can go
 * back, it goes back and consumes the event.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class WebViewBackKeyListener implements View.OnKeyListener
{

    final WebViewFragment fragment;


    WebViewBackKeyListener(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            WebView webView = (WebView) v;

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    break;
            }
        }

        // Returning false lets Back with no history left, key-up events and every other key go on
        // to default handling.
        return false;
    }

}
