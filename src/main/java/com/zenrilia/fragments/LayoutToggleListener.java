/*
 * Switches an amount row into editing mode when tapped, keeping only one row open at a time. Each
 * clicked view carries its own amount layout, done layout and EditText as tags, and the owner
 * fragment remembers the last opened row in selectedItem and pendingRequest. Opening a row hides
 * its amount layout, shows its done layout, focuses the EditText and asks for the soft keyboard.
 */
package com.zenrilia.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.freeb.app.R;

final class LayoutToggleListener implements View.OnClickListener {
	final LandlineRechargeFragment owner;

	 LayoutToggleListener(LandlineRechargeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// lastRequestCode stays -1 until a row is first opened, so only later clicks first restore
		// the previously opened row.
		if (owner.lastRequestCode != -1) {

			try {
				((LinearLayout) owner.selectedItem).setVisibility(View.VISIBLE);
				((LinearLayout) owner.pendingRequest).setVisibility(View.GONE);


				((LinearLayout) v.getTag(R.id.amount_layout)).setVisibility(View.GONE);
				((LinearLayout) v.getTag(R.id.done_layout)).setVisibility(View.VISIBLE);
				EditText et = (EditText) v.getTag(R.id.amount);
				et.requestFocus();
				InputMethodManager imm = (InputMethodManager) owner.context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			} catch (Exception e) {

			}

		} else {

			try {
				((LinearLayout) v.getTag(R.id.amount_layout)).setVisibility(View.GONE);
				((LinearLayout) v.getTag(R.id.done_layout)).setVisibility(View.VISIBLE);
				EditText et = (EditText) v.getTag(R.id.amount);
				et.requestFocus();
				InputMethodManager imm = (InputMethodManager) owner.context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			} catch (Exception e) {

			}
		}

		// Recorded even if the view changes above threw, so the next click closes this row.
		owner.lastRequestCode = 1;
		owner.selectedItem = v.getTag(R.id.amount_layout);
		owner.pendingRequest = v.getTag(R.id.done_layout);
	}
}
