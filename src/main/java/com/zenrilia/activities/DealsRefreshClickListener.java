package com.zenrilia.activities;

import com.reporting.errors.ErrorLogger;
import android.view.View;

/**
 * The refresh click listener
 *
 */
final class DealsRefreshClickListener implements View.OnClickListener {

    final ActivityTransactionStatusDeals activity;

    DealsRefreshClickListener(ActivityTransactionStatusDeals activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // openTransactionHistory is called as it stands. Any exception it throws is logged, so the click
            // never fails.
            ActivityTransactionStatusDeals.openTransactionHistory(this.activity);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
