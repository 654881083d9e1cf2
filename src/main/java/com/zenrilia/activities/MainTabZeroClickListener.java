/*
 * On click, closes the side menu with animation and opens the first entry (index 0) of the recent
 * recharges list.
 */
package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.dataobjects.RechargeSuggestion;

// helper sub-class for main tab zero click
final class MainTabZeroClickListener implements View.OnClickListener {
	final /* synthetic */ ActivityMain activity;

	MainTabZeroClickListener(ActivityMain activitymain) {
		activity = activitymain;
	}

	@Override
	public final void onClick(View view) {

		activity.menuDrawer.close(true);

		// An empty list makes get throw IndexOutOfBoundsException, which this method does not
		// catch.
		final RechargeSuggestion rechargeItem = activity.recentRecharges.get(0);
		activity.openRechargeItem(rechargeItem);
	}
}
