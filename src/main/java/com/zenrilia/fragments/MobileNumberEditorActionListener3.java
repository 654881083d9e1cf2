/*
 * Handles the keyboard Done action on the data card number field, which is read as a static of
 * DatacardRechargeFragment. A number that starts with 0 or has fewer than 10 characters shows a
 * message. Any other number locks the field, sets ownNumberSelected and adds a
 * DatacardRechargeFragment2 carrying the number over the main container.
 */
package com.zenrilia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import in.freeb.app.R;

final class MobileNumberEditorActionListener3 implements android.widget.TextView.OnEditorActionListener {

	final DatacardRechargeFragment fragment;
	
	MobileNumberEditorActionListener3(DatacardRechargeFragment datacardrechargefragment) {
		fragment = datacardrechargefragment;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		boolean handled = false;
		
		// Other actions return false, so the editor's default handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
            
            // Checked first, so "0123456789" is rejected even though it has ten characters.
            if(DatacardRechargeFragment.numberField.getText().toString().startsWith("0")) {
				fragment.showMessage("Please enter a valid number");
			}  else if((DatacardRechargeFragment.numberField.length()<10)) {
				fragment.showMessage("Please enter a valid number");
			}
			else {
                 DatacardRechargeFragment.numberField.setEnabled(false);
                fragment.ownNumberSelected = true;
				Bundle args = new Bundle();
                args.putString("MOBILE_NUMBER", DatacardRechargeFragment.numberField.getText().toString());
                Fragment FR = new DatacardRechargeFragment2();
                FR.setArguments(args);
				FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                // add keeps the current fragment underneath, and the back stack entry lets Back
                // remove the added one.
                FragmentTransaction ft = fm.beginTransaction().add(R.id.container_main, FR);
                ft.addToBackStack("my_fragment1");
                ft.commit();
			}
            // Set for rejected numbers too, so every Done press is reported as handled.
            handled = true;
        } 
		return handled;
	}

}
