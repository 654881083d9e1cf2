/*
 * Timer task that hands LocalOffersLoader from the timer thread to the activity's UI thread,
 * because that loader touches views.
 */
package com.zenrilia.fragments;

import java.util.TimerTask;

final class LocalOffersTask extends TimerTask {

    final OffersFragment offersFragment;

    LocalOffersTask(final OffersFragment offersFragment) { this.offersFragment = offersFragment; }

    @Override
    public final void run() { offersFragment.activity.runOnUiThread(new LocalOffersLoader(this)); }
}
