/*
 * Retry button handler that re-runs owner.submitRecharge and silently swallows any exception it
 * throws.
 */
package com.zenrilia.fragments;

import android.view.View;

final class RetryClickListener3 implements View.OnClickListener {

    final LandlineRechargeFragment2 owner;

    RetryClickListener3(LandlineRechargeFragment2 owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        try {
            owner.submitRecharge();
        } catch (Exception e) {
        }
    }
}
