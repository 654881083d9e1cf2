/*
 * Handles the keyboard Done action on the recharge form. It fills fragment.plan from the checked
 * radio button when the recharge type group is shown, or clears it otherwise. It then calls
 * submitPrepaid or submitPostpaid according to productType.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

final class RechargeSubmitEditorListener implements TextView.OnEditorActionListener {

	final RechargeNumberFragment fragment;
	
	RechargeSubmitEditorListener(RechargeNumberFragment rechargefragment3) {
		super();
		fragment = rechargefragment3;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
        	
            	// isShown is false when the group or any ancestor is not visible, so a hidden
            	// group gives an empty plan.
            	if(fragment.rechargeTypeGroup.isShown()) {
                	fragment.plan = ((RadioButton) fragment.rechargeTypeGroup.findViewById(fragment.rechargeTypeGroup.getCheckedRadioButtonId()))
       	                .getText().toString();
                }
                else {
                	fragment.plan = "";
                }
                
        		// The comparison ignores case. Any other product type submits nothing, yet the
        		// action is still reported as handled.
        		if(fragment.productType.equalsIgnoreCase("PREPAID")) {
            		fragment.submitPrepaid();
            	}
        		else if(fragment.productType.equalsIgnoreCase("POSTPAID")) {
            		fragment.submitPostpaid();
            	}
			
            handled = true;
        }
        return handled;
	}

}
