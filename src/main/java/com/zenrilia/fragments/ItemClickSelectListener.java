package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Selects operators[position] as the operator. It shows it, stores it, closes the dialog, then
 * shows that operator's options.
 */
final class ItemClickSelectListener implements
		AdapterView.OnItemClickListener {

	final RechargeNumberFragment owner;
	final Dialog dialog;

	ItemClickSelectListener(RechargeNumberFragment owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.networkOperatorView
				.setText(owner.operators[position]);
		owner.operator = owner.operators[position];
		dialog.dismiss();
		owner.showOperatorOptions(owner.operators[position]);
	}
}
