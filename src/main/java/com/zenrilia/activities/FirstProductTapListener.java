package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.dataobjects.RechargeSuggestion;

final class FirstProductTapListener implements View.OnClickListener {
	final ActivityMain activity;

	FirstProductTapListener(ActivityMain activityMain) {
		activity = activityMain;
	}

	@Override
	public final void onClick(View view) {
		activity.mainLayout.close(true);
		// Requires recentRecharges to hold at least one item, or get(0) throws.
		RechargeSuggestion item = activity.recentRecharges.get(0);
		activity.openProduct(item);
	}
}
