/*
 * Handles key presses on the number verification view. The back key is always consumed, but it
 * only cancels the countdown and pops the fragment back stack once the fragment has timed out.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener4 implements View.OnKeyListener {

    final NumberVerificationFragment fragment;

    BackKeyListener4(final NumberVerificationFragment fragment) { this.fragment = fragment; }

    @Override
    public final boolean onKey(final View view, final int i, final KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            if (fragment.timedOut) {
                fragment.timer.cancel();
                fragment.getActivity().getSupportFragmentManager().popBackStack();
            }
            return true;
        }
        return false;
    }
}
