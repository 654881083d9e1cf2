/*
 * Watches the landline number field and opens the recharge details screen once a full number is
 * typed. The length limit is set from the first digit, and when the trimmed text reaches it the
 * field is disabled, the owner's loading flag is set, and a LandlineRechargeFragment2 carrying the
 * number is added over the container with a back-stack entry. LandlineRechargeFragment2 clears and
 * re-enables the field when its view is destroyed, and the back-key handler reads the same loading
 * flag.
 */
package com.zenrilia.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import in.freeb.app.R;

final class MobileNumberWatcher implements TextWatcher {
	final LandlineRechargeFragment owner;

	 MobileNumberWatcher(LandlineRechargeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		try {
			String mobileNumber = LandlineRechargeFragment.numberInput.getText().toString().trim();
			// A leading 0 allows 11 digits and anything else 10: "0112345678" waits for one more
			// digit, while "9876543210" launches at once.
			if (editable.length() > 0) {
				String firstChar = Character.toString(editable.charAt(0));
				if(firstChar.equals("0")) {
					owner.pendingCount = 11;
					LandlineRechargeFragment.numberInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(owner.pendingCount) });
				}else{
					owner.pendingCount = 10;
					LandlineRechargeFragment.numberInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(owner.pendingCount) });
				}
			}
			// The launch fires only when the trimmed length equals the current limit, which the
			// length filter keeps the text from passing.
			if (mobileNumber.length() == owner.pendingCount) {
				LandlineRechargeFragment.numberInput.setEnabled(false);

				owner.loading = true;
				Bundle data = new Bundle();
				data.putString("MOBILE_NUMBER", LandlineRechargeFragment.numberInput.getText().toString());
				android.support.v4.app.Fragment prepaidRechargeFragment = new LandlineRechargeFragment2();
				prepaidRechargeFragment.setArguments(data);
				// Using Fragment Transaction to Launch the Fragment
				FragmentManager fragmentManager = ((AppCompatActivity) owner.context).getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.add(R.id.container_main, prepaidRechargeFragment);
				transaction.addToBackStack("my_fragment1");
				transaction.commit(); // @important - commit should be called in order to launch the fragment
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
