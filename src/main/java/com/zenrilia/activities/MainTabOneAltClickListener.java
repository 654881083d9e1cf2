/*
 * On click, closes the side menu with animation and opens the entry at index 1 of the recent
 * recharges list.
 */
package com.zenrilia.activities;

import android.view.View;

import com.zenrilia.dataobjects.RechargeSuggestion;

// helper sub-class to set on click for button one
final class MainTabOneAltClickListener implements View.OnClickListener {
	final /* synthetic */ ActivityMain activity;

	MainTabOneAltClickListener(ActivityMain activitymain) {
		activity = activitymain;
	}

	@Override
	public final void onClick(View view) {

		activity.menuDrawer.close(true);

		// Index 1 needs at least two recent recharges. A shorter list makes get throw
		// IndexOutOfBoundsException, which this method does not catch.
		final RechargeSuggestion rechargeItem = activity.recentRecharges.get(1);

		activity.openRechargeItem(rechargeItem);
	}
}
