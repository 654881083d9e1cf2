/*
 * Back-key handler for the landline recharge screen that always consumes the back key: while the
 * owner's loading flag is set, back only clears that flag; otherwise it pops the top back-stack
 * entry at once.
 */
package com.zenrilia.fragments;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener3 implements View.OnKeyListener {
	final LandlineRechargeFragment owner;

	 BackKeyListener3(LandlineRechargeFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (owner.loading) {
				owner.loading = false;
			} else {

				((AppCompatActivity) owner.context).getSupportFragmentManager().getBackStackEntryCount();
				((AppCompatActivity) owner.context).getSupportFragmentManager().beginTransaction();
				((AppCompatActivity) owner.context).getSupportFragmentManager().popBackStackImmediate();
			}
			return true;
		}
		// Other keys return false so the view handles them normally.
		return false;
	}

}
