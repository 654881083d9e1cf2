/*
 * Retry handler set by showRetry; it pops the back stack so the user leaves the verification
 * screen.
 */
package com.zenrilia.fragments;

import android.view.View;

final class RetryClickListener5 implements View.OnClickListener {

    final NumberVerificationFragment fragment;

    RetryClickListener5(final NumberVerificationFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        System.out.println("click..............");
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
