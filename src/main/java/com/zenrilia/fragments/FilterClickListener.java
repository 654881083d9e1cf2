package com.zenrilia.fragments;

import android.view.View;
import android.widget.TextView;

final class FilterClickListener implements View.OnClickListener {
	final DatacardRechargeFragment owner;
	final int position;

	FilterClickListener(DatacardRechargeFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	@Override
	public final void onClick(View view) {
		// The pick is tracked before the index changes. The clicked view must be a TextView, and its
		// text is the amount to confirm. Any failure is dropped.
		try {
			DatacardRechargeFragment.trackRecentNumberPick(owner);
			owner.selectedIndex = position;
			DatacardRechargeFragment.confirmRecharge(owner, ((TextView) view).getText().toString());
		} catch (Exception e) {
		}
	}

}
