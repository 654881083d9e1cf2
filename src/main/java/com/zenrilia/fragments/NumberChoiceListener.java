/*
 * Handles a tap in the Choose a number dialog by normalising the tapped number, hiding the
 * keyboard and writing the number into the fragment's field.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

import com.zenrilia.utils.AppUtils;

final class NumberChoiceListener implements DialogInterface.OnClickListener {
	final DatacardRechargeFragment2 fragment;
	final CharSequence[] items;

	NumberChoiceListener(DatacardRechargeFragment2 datacardRechargeFragment2, CharSequence[] charSequenceArr) {
		this.fragment = datacardRechargeFragment2;
		this.items = charSequenceArr;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		// Uses the same rule as a single contact: 0987-654-3210 becomes 09876543210, which has 11
		// characters, so the last 10, 9876543210, are kept.
		String selectedNumber = this.items[item].toString().replace("-", "").replace(" ", "");
		if (selectedNumber.length() > 10) {
			selectedNumber = selectedNumber.substring(selectedNumber.length() - 10);
		}
		AppUtils.hideKeyboard(this.fragment.context);
		this.fragment.mobileEdit.setText(selectedNumber);
	}
}
