/*
 * Applies an operator chosen from the picker list: the row position indexes the owner's operator
 * array, updating the stored operator and its label before closing the dialog.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class OperatorItemClickListener implements AdapterView.OnItemClickListener {
	final LandlineRechargeFragment2 owner;
	final Dialog dialog;

	 OperatorItemClickListener(LandlineRechargeFragment2 owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
							final int position, final long id) {
		owner.operator = owner.operators[position];

		owner.operatorView.setText(owner.operators[position]);

		dialog.dismiss();

		// Only MTNL DELHI LANDLINE, in any case, shows the account field; hiding it for others
		// also drops the account check in submitRecharge.
		if(owner.operator.equalsIgnoreCase("MTNL DELHI LANDLINE")){
			owner.accountEdit.setVisibility(View.VISIBLE);
		}else{
			owner.accountEdit.setVisibility(View.GONE);
		}


	}
}
