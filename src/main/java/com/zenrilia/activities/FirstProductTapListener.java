package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.dataobjects.RechargeItem;

final class FirstProductTapListener implements View.OnClickListener {
	final ActivityMain activity;

	FirstProductTapListener(ActivityMain activityMain) {
		activity = activityMain;
	}

	@Override
	public final void onClick(View view) {
		activity.mainLayout.b(true);
		// Requires productItems to hold at least one item, or get(0) throws.
		RechargeItem item = activity.productItems.get(0);
		activity.openProduct(item);
	}
}
