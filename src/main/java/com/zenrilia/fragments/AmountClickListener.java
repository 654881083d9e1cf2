/*
 * Click handler for an amount entry: records this entry's position in the owning fragment, then
 * passes the text of the EditText tagged on the clicked view to the fragment's confirmation
 * dialog.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.EditText;

import in.freeb.app.R;

final class AmountClickListener implements View.OnClickListener {
	final LandlineRechargeFragment owner;
	final int index;

	 AmountClickListener(LandlineRechargeFragment owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.selectedIndex = this.index;
			EditText et = ((EditText) v.getTag(R.id.amount));
			LandlineRechargeFragment.showConfirmDialog(owner, et.getText().toString());
		} catch (Exception e) {

		}
	}
}
