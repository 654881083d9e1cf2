package com.zenrilia.activities;

import android.util.Log;
import android.view.View;

/**
 * The refresh click listener
 *
 */
final class DealsRefreshClickListenerAlt implements View.OnClickListener {

    final ActivityTransactionStatusDeals activity;

    DealsRefreshClickListenerAlt(ActivityTransactionStatusDeals activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Same call as DealsRefreshClickListener; exceptions are logged here.
            ActivityTransactionStatusDeals.openTransactionHistory(this.activity);
        } catch (Exception e) {
            Log.e("DealsRefreshClickListenerAlt", "Failed to open transaction history", e);
        }
    }
}
