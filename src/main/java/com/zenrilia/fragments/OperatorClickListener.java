/*
 * Handles a tap on a listed entry: notes a recent-recharge pick, records the entry's position,
 * then opens the confirmation dialog with the tapped TextView's text, ignoring any failure.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.TextView;

final class OperatorClickListener implements View.OnClickListener {
	final LandlineRechargeFragment owner;
	final int index;

	 OperatorClickListener(LandlineRechargeFragment owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		try {
			LandlineRechargeFragment.trackRecentRechargePick(owner);
			owner.selectedIndex = this.index;
			LandlineRechargeFragment.showConfirmDialog(owner, ((TextView) v).getText().toString());
		} catch (Exception e) {

		}
	}
}
