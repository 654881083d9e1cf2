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
		// The list closes before the index changes. The clicked view must be a TextView, and its
		// text becomes the prefix label. Any failure is dropped.
		try {
			owner.closeFilterList();
			owner.selectedIndex = position;
			owner.updatePrefixLabel(((TextView) view).getText().toString());
		} catch (Exception e) {
		}
	}

}
