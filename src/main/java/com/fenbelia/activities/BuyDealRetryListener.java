/*
 * Snackbar Retry action for the -123 failure in onResult: each click calls buyDeal on the activity
 * again.
 */
package com.fenbelia.activities;

import android.view.View;

final class BuyDealRetryListener implements View.OnClickListener {
	final DealDetailsActivity activity;

	BuyDealRetryListener(DealDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.buyDeal();
		
	}
	
}
