/*
 * Fills a phone field with the number picked in a list dialog, after stripping dashes and spaces.
 */
package com.zenrilia.utils;

import android.content.DialogInterface;
import android.widget.EditText;

final class PhoneNumberChoiceListener implements DialogInterface.OnClickListener {
	final EditText phoneField;
	final CharSequence[] items;

	PhoneNumberChoiceListener(CharSequence[] items, EditText phoneField) {
		this.items = items;
		this.phoneField = phoneField;
	}

	@Override
	public final void onClick(DialogInterface argOne, int argNumber) {
		// The clicked index selects from items; "+91 98765-43210" becomes "+919876543210", then
		// its last ten characters, "9876543210". Other characters such as parentheses are kept.
		String phone = items[argNumber].toString();
		phone = phone.replace("-", "");
		phone = phone.replace(" ", "");
		// Keep only the last ten digits
		if(phone.length() > 10) {
			phone = phone.substring(phone.length() - 10);
		}
		phoneField.setText(phone);
	}
}
