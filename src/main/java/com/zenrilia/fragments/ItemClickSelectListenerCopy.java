/*
 * When a row is picked in the operator list dialog, puts operators[position] into the operator
 * text view and the owner's operator field. It then closes the dialog and asks the owner to show
 * that operator's options.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickSelectListenerCopy implements
		AdapterView.OnItemClickListener {

	final RechargeNumberFragment owner;
	final Dialog dialog;

	ItemClickSelectListenerCopy(RechargeNumberFragment owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes owner.operators directly, so the list rows must be in the same order as
		// that array.
		owner.networkOperatorView
				.setText(owner.operators[position]);
		owner.operator = owner.operators[position];
		dialog.dismiss();
		owner.showOperatorOptions(owner.operators[position]);
	}
}
