/*
 * Timer task that calls refreshOffers on the fragment from the timer's thread, not the UI thread.
 */
package com.zenrilia.fragments;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {

    final OffersFragment offersFragment;

    RefreshTimerTask(final OffersFragment offersFragment) { this.offersFragment = offersFragment; }

    @Override
    public final void run() { offersFragment.refreshOffers(); }
}
