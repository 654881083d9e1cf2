/*
 * OfferWebViewClient posts this check 500 ms after a page finishes. It closes the store-redirect
 * dialog and may warn that the offer is slow to load.
 */
package com.zenrilia.activities;

import android.app.AlertDialog;

final class OfferLoadTimeoutRunnable implements Runnable {
    final OfferWebViewClient webClient;
    final String url;
    
    OfferLoadTimeoutRunnable(OfferWebViewClient webClient, String url) {
        this.webClient = webClient;
        this.url = url;
    }
    
    @Override
    public final void run() {

        // Acts only if the finish is newer than the latest start. A page that starts again within
        // the 500 ms makes pageStartTime newer, and this run then does nothing.
        if(webClient.pageStartTime < webClient.pageFinishTime) {
            webClient.offerDetail.showPlayStoreDialog(false);

            // No warning is shown once the client has sent a link to another app, or when the
            // finished URL is itself a store link.
            if(webClient.showTimeoutDialog && !url.startsWith("market") && !url.contains("https://play.google.com")
                    && !url.contains("http://play.google.com") && !url.contains("market://details")) {
                // Showing the dialog can fail if the activity is no longer running; that failure
                // is swallowed.
                try {
                    new AlertDialog.Builder(webClient.offerDetail)
                            .setMessage("It is taking more than expected time to load the offer, please check back later.")
                            .setPositiveButton(android.R.string.ok, new OfferTimeoutDialogListener(this)).show();
                } catch(Exception exp) {
                }
            }
        }
    }
}
