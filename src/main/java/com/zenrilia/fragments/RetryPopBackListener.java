/*
 * Retry handler set when the countdown finishes; it reaches the fragment through the timer and
 * pops the back stack.
 */
package com.zenrilia.fragments;

import android.view.View;

final class RetryPopBackListener implements View.OnClickListener {

    final OtpCountDownTimer timer;

    RetryPopBackListener(final OtpCountDownTimer timer) { this.timer = timer; }

    @Override
    public final void onClick(View view) {
        timer.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
