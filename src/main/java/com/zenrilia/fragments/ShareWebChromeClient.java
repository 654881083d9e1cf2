/*
 * Treats each page's title as a JSON header spec for the host fragment. It parses the title into
 * shareData, shows the top bar with its "title", hides the share button unless "shareFlag" is
 * "true", and colours the bar, title and share icon from the "color" field. Both the share button
 * and the bar send their clicks to the fragment's onClick.
 */
package com.zenrilia.fragments;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import in.freeb.app.R;

import org.json.JSONObject;

final class ShareWebChromeClient extends

        WebChromeClient {

    final WebViewFragment fragment;
    ShareWebChromeClient(WebViewFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onProgressChanged(WebView view, int progress) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);


        try {
            // The bar is hidden before parsing, so a title that is not JSON leaves it hidden and
            // the exception is swallowed.
            fragment.topBar.setVisibility(View.GONE);
            fragment.shareData = new JSONObject(title);
            fragment.topBar.setVisibility(View.VISIBLE);
            String titleString = fragment.shareData.optString("title");
            fragment.titleView.setText(titleString);
            if (!fragment.shareData.optString("shareFlag").equals("true")) {
                fragment.shareButton.setVisibility(View.GONE);
            }
            fragment.shareButton.setOnClickListener(fragment);
            fragment.topBar.setOnClickListener(fragment);
            // Example: "#FFFFFF|#000000|black" gives a white bar, black title text and the black
            // share icon; fewer than three parts or a bad colour throws and stops styling at that
            // point.
            String[] split = fragment.shareData.optString("color").split("\\|");
            fragment.topBar.setBackgroundColor(Color.parseColor(split[0]));
            fragment.titleView.setTextColor(Color.parseColor(split[1]));
            if (split[2].equals("black")) {
                fragment.shareButton
                        .setBackgroundResource(R.drawable.ic_action_share_black);

            }

        } catch (Exception e) {

        }

    }

}
