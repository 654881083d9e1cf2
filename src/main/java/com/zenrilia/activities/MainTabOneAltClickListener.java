package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.dataobjects.RechargeItem;

// helper sub-class to set on click for button one
final class MainTabOneAltClickListener implements View.OnClickListener {
	final /* synthetic */ ActivityMain activity;

	MainTabOneAltClickListener(ActivityMain activitymain) {
		activity = activitymain;
	}

	@Override
	public final void onClick(View view) {

		activity.menuDrawer.close(true);

		// Opens the same item as MainTabOneClickListener; index 1 needs at least two items.
		final RechargeItem rechargeItem = activity.rechargeItems.get(1);

		activity.openRechargeItem(rechargeItem);
	}
}
