/*
 * Refresh-button handler on the fragment's no-internet panel; it asks the fragment to reload payee
 * details.
 */
package com.zenrilia.fragments;

import android.view.View;

final class RetryClickListener4 implements View.OnClickListener {
	final MoneyTransferFragment fragment;

	RetryClickListener4(MoneyTransferFragment paramMoneyTransferFragment) {
		this.fragment = paramMoneyTransferFragment;
	}

	public final void onClick(View view) {
		this.fragment.fetchTransferDetails();
	}
}
