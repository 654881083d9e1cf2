/*
 * Receives the offers broadcast and updates OffersFragment according to its OFFERS_STATUS extra.
 * An "ok" status with a non-empty list builds the offer adapter only the first time, guarded by
 * offersLoaded, and may then create the home-screen shortcut, show the swipe hint and open a
 * deep-linked offer. A "fail" status hides the lists and shows the message with a refresh button.
 * "pending" with an empty list starts a fetch. Any exception, including one from a missing status
 * extra, is logged through ErrorLogger.
 */
package com.zenrilia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.activities.ActivityMain;
import com.zenrilia.activities.SplashActivity;
import com.zenrilia.adapters.OfferAdapter2;
import com.zenrilia.adapters.OffersAdapter3;

import java.util.ArrayList;

final class OffersReceiver extends BroadcastReceiver {

    final OffersFragment offersFragment;

    OffersReceiver(final OffersFragment offersFragment) { this.offersFragment = offersFragment; }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            ArrayList offers = intent.getParcelableArrayListExtra("OFFERS_DATA");
            String status = intent.getStringExtra("OFFERS_STATUS");
            String message = intent.getStringExtra("OFFERS_MESSAGE");
            if (status.equalsIgnoreCase("ok")) {
                if (offers != null && offers.size() > 0) {
                    // offersLoaded makes later "ok" broadcasts leave the adapter in place;
                    // LocalOffersLoader also checks it before loading local offers.
                    if (!offersFragment.offersLoaded) {
                        offersFragment.progressBar.setVisibility(View.GONE);
                        offersFragment.adapter = new OfferAdapter2(offersFragment.activity,
                                offers,
                                offersFragment);
                        offersFragment.recyclerView.setAdapter(offersFragment.adapter);
                        try {
                            // The shortcut is created only when isIconCreated is not yet set and
                            // offer_shortcut, true by default, allows it. isIconCreated is then
                            // committed so this happens once.
                            if (!PreferenceManager.getDefaultSharedPreferences(offersFragment
                                    .activity).
                                    getBoolean("isIconCreated", false) && PreferenceManager
                                    .getDefaultSharedPreferences
                                            (offersFragment.activity).getBoolean("offer_shortcut",
                                            true)) {
                                offersFragment.createShortcut();
                                PreferenceManager.getDefaultSharedPreferences(offersFragment
                                        .activity).
                                        edit().putBoolean("isIconCreated", true).commit();
                            }
                        } catch (Exception e) {
                        }
                        offersFragment.offersLoaded = true;
                        // An OFFER_HINT of 0 or less, the default, means no swipe has been
                        // recorded. In that case the hint list is shown and the activity's bottom
                        // view is hidden.
                        int swipePerformed = offersFragment.prefs.getInt("OFFER_HINT", 0);
                        if (swipePerformed <= 0) {
                            offersFragment.hintLayout.setVisibility(View.VISIBLE);
                            ((ActivityMain) offersFragment.activity).bottomView.setVisibility(View.GONE);
                            offersFragment.hintAdapter = new OffersAdapter3(offersFragment
                                    .activity,
                                    offers, offersFragment.hintList);
                            offersFragment.hintList.setAdapter(offersFragment.hintAdapter);
                        }
                        // When DEEP_LINK_OFFER is set, the received offers are kept in
                        // pendingOffers, and openDeepLinkOffer runs only for a non-empty OFFERID.
                        try { offersFragment.deepLinkPrefs = PreferenceManager
                                .getDefaultSharedPreferences
                                        (offersFragment.activity);
                            boolean isDeepLinkOffer = offersFragment.deepLinkPrefs.getBoolean
                                    ("DEEP_LINK_OFFER", false);
                            if (isDeepLinkOffer) {
                                offersFragment.pendingOffers = offers;
                                String offerId = offersFragment.deepLinkPrefs.getString("OFFERID",
                                        "");
                                if (offerId != null && !offerId.equals("")) {
                                    offersFragment.openDeepLinkOffer(offerId); }}
                        } catch (Exception e) { ErrorLogger.logError(e); }
                    }
                }
                // Runs for every "ok" status, even with no offers, so an empty summary becomes "No
                // Offers".
                if (SplashActivity.sOffersSummary.length() <= 0) {
                    SplashActivity.sOffersSummary = "No Offers";
                }
            } else if (status.equalsIgnoreCase("fail")) {
                // Failure clears both adapters and hides the lists, so only the message, the
                // refresh button and the no-offer layout remain.
                offersFragment.noOffersText.setVisibility(View.VISIBLE);
                offersFragment.noOffersText.setText(message);
                offersFragment.refreshButton.setVisibility(View.VISIBLE);
                offersFragment.noOfferLayout.setVisibility(View.VISIBLE);
                offersFragment.progressBar.setVisibility(View.GONE);
                offersFragment.recyclerView.setVisibility(View.GONE);
                offersFragment.hintList.setVisibility(View.GONE);
                offersFragment.hintLayout.setVisibility(View.GONE);
                offersFragment.swipeRefreshLayout.setVisibility(View.GONE);
                offersFragment.recyclerView.setAdapter(null);
                offersFragment.hintList.setAdapter(null);
            } else if (status.equalsIgnoreCase("pending")) {
                // A pending status triggers a fetch only when the list extra is present and empty;
                // a null list does nothing.
                if (offers != null && offers.size() == 0) {
                    offersFragment.fetchOffers();
                    try {
                        offersFragment.logFetchRequest();
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
