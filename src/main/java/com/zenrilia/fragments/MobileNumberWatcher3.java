/*
 * Watches the datacard number field, which is a static field of DatacardRechargeFragment, and
 * advances once a number of ten characters is entered. A number that does not start with 0 locks
 * the field, sets ownNumberSelected, and adds DatacardRechargeFragment2 on the back stack with the
 * number in its arguments. A leading 0 only shows a message.
 */
package com.zenrilia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;

import in.freeb.app.R;

final class MobileNumberWatcher3 implements TextWatcher {

	final DatacardRechargeFragment fragment;

	MobileNumberWatcher3(DatacardRechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Runs after every edit, but only a text whose trimmed length is exactly 10 goes further;
		// 9 or 11 characters do nothing here.
		if (DatacardRechargeFragment.numberField.getText().toString().trim().length() == 10) {
			if (DatacardRechargeFragment.numberField.getText().toString().startsWith("0"))
				fragment.showMessage("Please enter a valid number");
			else {
				// Disabling the field keeps the user from editing a number that has already been
				// accepted.
				DatacardRechargeFragment.numberField.setEnabled(false);
				fragment.ownNumberSelected = true;
				Bundle bundle = new Bundle();
				// The next fragment receives the number under the MOBILE_NUMBER argument key.
				bundle.putString("MOBILE_NUMBER", DatacardRechargeFragment.numberField.getText().toString());
				Fragment fragment1 = new DatacardRechargeFragment2();
				fragment1.setArguments(bundle);
				FragmentTransaction t = fragment.getActivity().getSupportFragmentManager().beginTransaction();
				t.add(R.id.container_main, fragment1);
				t.addToBackStack("my_fragment1");
				t.commit();
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Once a number has been accepted, a field holding more than ten characters is disabled
		// again, both before and during each change.
		if (fragment.ownNumberSelected
				&& DatacardRechargeFragment.numberField.getText().length() > 10) {
			DatacardRechargeFragment.numberField.setEnabled(false);
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (fragment.ownNumberSelected
				&& DatacardRechargeFragment.numberField.getText().length() > 10) {
			DatacardRechargeFragment.numberField.setEnabled(false);
		}
	}
}
