/*
 * Runs on the UI thread, posted by LocalOffersTask, and fills the offers list from local offers.
 * It does this only when the network is up, offers have not been loaded yet and the
 * "isShowLocalOffers" preference is set. It works on the static OffersFragment.offers list shared
 * with the fragment, and swaps in a new adapter only when loading produced at least one offer.
 */
package com.zenrilia.fragments;

import android.preference.PreferenceManager;
import android.view.View;

import com.zenrilia.adapters.OfferAdapter2;
import com.zenrilia.utils.AppUtils;

import java.util.ArrayList;

final class LocalOffersLoader implements Runnable {

    final LocalOffersTask task;

    LocalOffersLoader(final LocalOffersTask task) { this.task = task; }

    @Override
    public final void run() {
        try {
            if (AppUtils.isNetworkAvailable() && !task.offersFragment.offersLoaded && PreferenceManager
                    .getDefaultSharedPreferences(task.offersFragment.activity)
                    .getBoolean("isShowLocalOffers", false)) {
                // Only an existing but empty list triggers a load; a null list is left alone.
                if (OffersFragment.offers != null && OffersFragment.offers.size() == 0) {
                    OffersFragment.offers = new ArrayList<>();
                    OffersFragment.loadLocalOffers(task.offersFragment);
                    if (OffersFragment.offers != null && OffersFragment
                            .offers.size() > 0) {
                        task.offersFragment.progressBar.setVisibility(View.GONE);
                        task.offersFragment.adapter = new OfferAdapter2(task.offersFragment.activity, OffersFragment.offers, task.offersFragment);
                        task.offersFragment.recyclerView.setAdapter(task.offersFragment.adapter);
                    }
                }
            }
        } catch (Exception ignored) { }
    }
}
