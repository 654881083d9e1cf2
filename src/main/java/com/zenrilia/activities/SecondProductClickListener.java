package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.dataobjects.RechargeSuggestion;

final class SecondProductClickListener implements View.OnClickListener {
	final ActivityMain activity;

	SecondProductClickListener(ActivityMain activityMain) {
		activity = activityMain;
	}

	@Override
	public final void onClick(View view) {
		activity.mainLayout.close(true);
		// Requires recentRecharges to hold at least two items, or get(1) throws.
		RechargeSuggestion item = activity.recentRecharges.get(1);
		activity.openProduct(item);
	}
}
