/*
 * Handles a pick from the contact-number list dialog by stripping the chosen entry and writing it
 * into the landline fragment's shared number field, after hiding the keyboard.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

import com.zenrilia.utils.AppUtils;

final class ContactNumberClickListener implements DialogInterface.OnClickListener {
	final LandlineRechargeFragment owner;
	final CharSequence[] numbers;

	 ContactNumberClickListener(LandlineRechargeFragment owner, CharSequence[] items) {
		this.owner = owner;
		this.numbers = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String num = numbers[which].toString().replace("-", "").replace(" ", "");

		// Keeps the last 10 characters, so "+91 98765-43210" becomes "+919876543210" and then
		// "9876543210".
		if (num.length() > 10) {
			num = num.substring(num.length() - 10);
		}

		AppUtils.hideKeyboard(owner.context);

		LandlineRechargeFragment.numberInput.setText(num);
	}
}
