/*
 * On click, closes the side menu with animation and opens the entry at index 3 of the recent
 * recharges list.
 */
package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.dataobjects.RechargeSuggestion;

// helper sub-class to set on click for button three
final class MainTabThreeClickListener implements View.OnClickListener {
	final /* synthetic */ ActivityMain activity;

	MainTabThreeClickListener(ActivityMain activitymain) {
		activity = activitymain;
	}

	@Override
	public final void onClick(View view) {

		activity.menuDrawer.close(true);

		// Index 3 needs at least four recent recharges. A shorter list makes get throw
		// IndexOutOfBoundsException, which this method does not catch.
		final RechargeSuggestion rechargeItem = activity.recentRecharges.get(3);

		activity.openRechargeItem(rechargeItem);
	}
}
