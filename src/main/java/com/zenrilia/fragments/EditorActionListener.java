/*
 * Keyboard action handler for an amount field: on Done it records the field's position in the
 * owner and sends the field's text to the owner's confirmation dialog, ignoring any failure.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
	final LandlineRechargeFragment owner;
	final int index;

	 EditorActionListener(LandlineRechargeFragment owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			try {
				owner.selectedIndex = this.index;
				LandlineRechargeFragment.showConfirmDialog(owner, v.getText().toString());
			} catch (Exception e) {

			}
			return true;
		}
		// Other editor actions return false so the field's default handling still runs.
		return false;
	}
}
