/*
 * Posted one second after a successful verification to open SplashActivity and finish the hosting
 * activity. An IllegalStateException, as thrown when the fragment is no longer attached, sets
 * splashFailed instead of propagating.
 */
package com.zenrilia.fragments;

import android.content.Intent;

import com.zenrilia.activities.SplashActivity;

final class OpenSplashRunnable implements Runnable {

    final NumberVerificationFragment fragment;

    OpenSplashRunnable(final NumberVerificationFragment fragment) { this.fragment = fragment; }

    @Override
    public final void run() {
        try {
            Intent i = new Intent(fragment.context, SplashActivity.class);
            fragment.startActivity(i);
            fragment.getActivity().finish();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            System.out.println("IllegalStateEx................");
            fragment.splashFailed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
