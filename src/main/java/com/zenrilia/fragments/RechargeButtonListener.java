/*
 * Snackbar Retry action; any exception from confirmRecharge, such as a failed amount parse, is
 * silently dropped.
 */
package com.zenrilia.fragments;

import android.view.View;

/**
 * Call confirmRecharge to initiate recharge if button is pressed
 */
final class RechargeButtonListener implements View.OnClickListener {
	final DatacardRechargeFragment2 fragment;

	RechargeButtonListener(DatacardRechargeFragment2 datacardRechargeFragment2) {
		this.fragment = datacardRechargeFragment2;
	}

	@Override
	public final void onClick(View view) {
		try {
			this.fragment.confirmRecharge();
		} catch (Exception e) {
		}
	}
}
