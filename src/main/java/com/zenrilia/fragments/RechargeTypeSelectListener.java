/*
 * Handles a tap in the Lollipop recharge type list. It records the tapped entry as
 * fragment.productType, shows it in prepaidPostpaidView, hides the dialog and updates the plan
 * controls.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class RechargeTypeSelectListener implements android.widget.AdapterView.OnItemClickListener {

	final RechargeNumberFragment fragment;
	final Dialog dialog;
	
	RechargeTypeSelectListener(RechargeNumberFragment rechargefragment3,
			Dialog dialog2) {
		super();
		fragment = rechargefragment3;
		dialog = dialog2;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
        // arg2 is the tapped position in the prepaidPostpaidTypes array the adapter was built
        // from.
        fragment.productType = fragment.prepaidPostpaidTypes[arg2];
        fragment.prepaidPostpaidView.setText(fragment.prepaidPostpaidTypes[arg2]);
        // hide keeps this dialog instance, whereas the fallback listener dismisses its dialog.
        dialog.hide();
        // Prepaid reveals the plans button. Any other type empties plan and hides the radio group
        // and plans button.
        if(fragment.productType.equalsIgnoreCase("Prepaid")) {
        	fragment.plansButton.setVisibility(View.VISIBLE);
        	// Options load only after an operator other than Select Operator has been chosen.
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
