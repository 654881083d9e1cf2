package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.dataobjects.RechargeSuggestion;

final class ThirdProductClickListener implements View.OnClickListener {
	final ActivityMain activity;

	ThirdProductClickListener(ActivityMain activityMain) {
		activity = activityMain;
	}

	@Override
	public final void onClick(View view) {
		activity.mainLayout.close(true);
		// Requires recentRecharges to hold at least three items, or get(2) throws.
		RechargeSuggestion item = activity.recentRecharges.get(2);
		activity.openProduct(item);
	}
}
