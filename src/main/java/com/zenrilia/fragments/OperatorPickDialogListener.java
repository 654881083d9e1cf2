/*
 * Item-click listener for an operator list dialog that takes the operator name at the tapped
 * position from the fragment's operators array.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class OperatorPickDialogListener implements AdapterView.OnItemClickListener {
	final DatacardRechargeFragment2 fragment;
	final Dialog dialog;

	OperatorPickDialogListener(DatacardRechargeFragment2 datacardRechargeFragment2, Dialog dialog) {
		this.fragment = datacardRechargeFragment2;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both the label and the field are set, so confirmRecharge, which re-reads the label,
		// agrees with operator.
		this.fragment.operatorText.setText(this.fragment.operators[position]);
		this.fragment.operator = this.fragment.operators[position];
		this.dialog.dismiss();
	}
}
