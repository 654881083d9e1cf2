package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.dataobjects.RechargeItem;

final class ThirdProductClickListener implements View.OnClickListener {
	final ActivityMain activity;

	ThirdProductClickListener(ActivityMain activityMain) {
		activity = activityMain;
	}

	@Override
	public final void onClick(View view) {
		activity.mainLayout.b(true);
		// Requires productItems to hold at least three items, or get(2) throws.
		RechargeItem item = activity.productItems.get(2);
		activity.openProduct(item);
	}
}
