package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.dataobjects.RechargeItem;

final class SecondProductClickListener implements View.OnClickListener {
	final ActivityMain activity;

	SecondProductClickListener(ActivityMain activityMain) {
		activity = activityMain;
	}

	@Override
	public final void onClick(View view) {
		activity.mainLayout.b(true);
		// Requires productItems to hold at least two items, or get(1) throws.
		RechargeItem item = activity.productItems.get(1);
		activity.openProduct(item);
	}
}
