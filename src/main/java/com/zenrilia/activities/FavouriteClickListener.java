/*
 * Opens ActivityFavouriteDialog for the current recharge in ActivityTransactionStatusDeals,
 * prefilled with a name.
 */
package com.zenrilia.activities;

import android.content.Intent;
import com.reporting.errors.ErrorLogger;
import android.view.View;

/**
 * fav click listener
 *
 */
final class FavouriteClickListener implements View.OnClickListener {
    final ActivityTransactionStatusDeals activity;

    FavouriteClickListener(ActivityTransactionStatusDeals activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // show the favourite dialog
            Intent addFavIntent = new Intent(this.activity, ActivityFavouriteDialog.class);
            // fav_name is looked up in the activity's transactionStore by the recharge identifier
            // through getRechargeUdf2.
            addFavIntent.putExtra("fav_name", this.activity.transactionStore.getRechargeUdf2(this.activity.rechargeDetails.getIdentifier()));
            // Request code 420 lets the activity recognise this dialog's result in
            // onActivityResult.
            this.activity.startActivityForResult(addFavIntent, 420);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
