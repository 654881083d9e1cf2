/*
 * Keeps fragment.plan in step with the recharge type radio group by copying the label of the
 * checked button.
 */
package com.zenrilia.fragments;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import in.freeb.app.R;

final class OperatorRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final RechargeNumberFragment fragment;
	
	OperatorRadioCheckedListener(RechargeNumberFragment rechargefragment3) {
		super();
		fragment = rechargefragment3;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		 // Only the top-up and special buttons update plan. Any other id, including -1 when
		 // nothing is checked, leaves the previous plan unchanged.
		 if(fragment.rechargeTypeGroup.getCheckedRadioButtonId() == R.id.topupRadioButton) {
	        	 
	        // The plan is the button's visible text, not its id, so changing a label changes the
	        // stored plan.
	        fragment.plan = ((RadioButton) group.findViewById(group.getCheckedRadioButtonId()))
	                .getText().toString();
	         }
	        else if(fragment.rechargeTypeGroup.getCheckedRadioButtonId() == R.id.specialRadioButton){
	        	 
	        fragment.plan = ((RadioButton) group.findViewById(group.getCheckedRadioButtonId()))
	                .getText().toString();
	        }
	}

}
