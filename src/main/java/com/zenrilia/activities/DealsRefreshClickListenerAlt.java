/*
 * Click handler that asks ActivityTransactionStatusDeals to open its transaction history through
 * the activity's static helper.
 */
package com.zenrilia.activities;

import com.reporting.errors.ErrorLogger;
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

    /**
     * The clicked view is not read; only the stored activity is passed to the helper.
     */
    @Override
    public final void onClick(View view) {
        try {
            // Same call as DealsRefreshClickListener; exceptions are logged here.
            ActivityTransactionStatusDeals.openTransactionHistory(this.activity);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
