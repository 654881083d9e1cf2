package com.zenrilia.fragments;

import android.view.View;

/**
 * On click, retries the prepaid submission by calling submitPrepaid on the owner; any exception it
 * throws is discarded.
 */
final class RetryClickListener6 implements View.OnClickListener {

	final RechargeNumberFragment owner;

	RetryClickListener6(RechargeNumberFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		try {
			owner.submitPrepaid();
		} catch (Exception e) {
		}
	}
}
