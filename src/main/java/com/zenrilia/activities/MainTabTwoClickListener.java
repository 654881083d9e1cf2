/*
 * On click, closes the side menu with animation and opens the entry at index 2 of the recent
 * recharges list.
 */
package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.dataobjects.RechargeSuggestion;

// helper sub-class to set on click for button two
final class MainTabTwoClickListener implements View.OnClickListener {
	final /* synthetic */ ActivityMain activity;

	MainTabTwoClickListener(ActivityMain activitymain) {
		activity = activitymain;
	}

	@Override
	public final void onClick(View view) {

		activity.menuDrawer.close(true);

		// Index 2 needs at least three recent recharges. A shorter list makes get throw
		// IndexOutOfBoundsException, which this method does not catch.
		final RechargeSuggestion rechargeItem = activity.recentRecharges.get(2);

		activity.openRechargeItem(rechargeItem);
	}
}
