/*
 * Handles a pick from a dialog list of phone numbers. It cleans the chosen entry, hides the
 * keyboard and writes the result into the owner's mobile number field.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

import com.zenrilia.utils.AppUtils;

final class SelectedNumberClickListener implements
		DialogInterface.OnClickListener {

	final RechargeNumberFragment owner;
	final CharSequence[] items;

	SelectedNumberClickListener(RechargeNumberFragment owner, CharSequence[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dashes and spaces are stripped before the length check. For example, "+91 98765-43210"
		// becomes "+919876543210" and is then cut to "9876543210".
		String contactNumber = items[which].toString()
				.replace("-", "").replace(" ", "");
		// keep only the last 10 digits of the picked number
		if (contactNumber.length() > 10)
			contactNumber = contactNumber.substring(contactNumber.length() - 10);
		AppUtils.hideKeyboard(owner.context);
		owner.mobileNumberEdit.setText(contactNumber);
	}
}
