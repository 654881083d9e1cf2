/*
 * Click listener attached to the retry snackbar's action; it keeps a reference to the deals
 * activity.
 */
package com.zenrilia.deals;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final DealsActivityRecharge activity;
	RetryClickListener(final DealsActivityRecharge dealsActivity) {
		this.activity = dealsActivity;
	}
	
	public final void onClick(final View v) {}
}
