/*
 * Opens the link of one item in ProductListAdapter's list when a view is tapped. The item index is
 * captured at construction. On click, the listener reads that item's link type and either starts
 * the in-app web view activity or hands the URL to the system. It does nothing for other link
 * types or for a null or empty list.
 */
package com.zenrilia.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.dataobjects.CoreDataObject;

/**
 * Opens up links
 */
final class WebLinkClickListener implements View.OnClickListener {

    final int position;
    final ProductListAdapter owner;

    /**
     * position is not re-read from the view, so it must still be a valid index into owner.items
     * when the click arrives.
     */
    WebLinkClickListener(ProductListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        if (this.owner.items != null && this.owner.items.size() > 0) {

            // The link type is compared ignoring case, so "WebView" also selects the in-app
            // branch.
            CoreDataObject dataObject = this.owner.items.get(this.position);

            // if link type is web view, relay intent to web view activity
            if (dataObject.getLinkType().equalsIgnoreCase("webview")) {

                try {
                    Intent intent = new Intent(owner.context, OpenURLInWebViewActivity.class);
                    intent.putExtra("url", dataObject.getUrl());
                    intent.putExtra("isFromProductDetail", true);
                    owner.context.startActivity(intent);
                } catch (Exception ignore) {

                }

            } else if (dataObject.getLinkType().equalsIgnoreCase("webbrowser")) {

                try {
                    // Hands the URL to any app that handles ACTION_VIEW. If none exists, the
                    // exception is logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataObject.getUrl()));
                    owner.context.startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }

            }

        }

    }
}
