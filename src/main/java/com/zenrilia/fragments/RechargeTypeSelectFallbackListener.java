/*
 * Handles a tap in the pre-Lollipop recharge type list. It stores the tapped entry as
 * fragment.productType, shows it in prepaidPostpaidView, dismisses the dialog and updates the plan
 * controls.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class RechargeTypeSelectFallbackListener implements android.widget.AdapterView.OnItemClickListener {

	final RechargeNumberFragment fragment;
	final Dialog dialog;
	
	RechargeTypeSelectFallbackListener(RechargeNumberFragment rechargefragment3,
			Dialog dialog2) {
		super();
		fragment = rechargefragment3;
		dialog = dialog2;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
        // arg2 is the tapped position, which indexes the same array the adapter was built from.
        fragment.productType = fragment.prepaidPostpaidTypes[arg2];
        fragment.prepaidPostpaidView.setText(fragment.prepaidPostpaidTypes[arg2]);
        dialog.dismiss();
        // A Prepaid choice, compared ignoring case, shows the plans button. Any other type clears
        // plan and hides both the radio group and the plans button.
        if(fragment.productType.equalsIgnoreCase("Prepaid")) {
        	fragment.plansButton.setVisibility(View.VISIBLE);
        	// Operator options are loaded only once operator no longer equals Select Operator,
        	// ignoring case.
        	if(!fragment.operator.equalsIgnoreCase("Select Operator"))
        	{
        	fragment.showOperatorOptions(fragment.operator);
        	}
        }
        else {
        	fragment.plan = "";
        	fragment.rechargeTypeGroup.setVisibility(View.GONE);
        	fragment.plansButton.setVisibility(View.GONE);
        }
	}

}
