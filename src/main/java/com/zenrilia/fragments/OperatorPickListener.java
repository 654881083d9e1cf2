package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class OperatorPickListener implements AdapterView.OnItemClickListener {
	final DatacardRechargeFragment2 fragment;
	final Dialog dialog;

	OperatorPickListener(DatacardRechargeFragment2 datacardRechargeFragment2, Dialog dialog) {
		this.fragment = datacardRechargeFragment2;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the fragment's operators array, so the list must be built from that
		// array in the same order. dismiss() closes and releases the dialog.
		this.fragment.operatorText.setText(this.fragment.operators[position]);
		this.fragment.operator = this.fragment.operators[position];
		this.dialog.dismiss();
	}
}
