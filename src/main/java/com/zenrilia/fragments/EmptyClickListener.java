package com.zenrilia.fragments;

import android.view.View;

/**
 * Click handler whose onClick is empty, so a click on its view runs no code.
 */
final class EmptyClickListener implements View.OnClickListener {

	final RechargeFragment2 fragment;

	EmptyClickListener(RechargeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
	}
}
