/*
 * Passes a date picked in a date picker dialog straight to the ledger screen's onDateSet, in the
 * same form as the other ledger date listener.
 */
package com.zenrilia.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

// helper sub-class to pass the picked date to the ledger
final class LedgerDatePickerListenerAlt implements
		DatePickerDialog.OnDateSetListener {
	final /* synthetic */ SenderLedgerActivity activity;

	LedgerDatePickerListenerAlt(SenderLedgerActivity senderledgeractivity) {
		activity = senderledgeractivity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		Calendar newDate = Calendar.getInstance();
		newDate.set(Calendar.MONTH, monthOfYear);
		newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		newDate.set(Calendar.YEAR, year);

		// Year, zero-based month and day go through unchanged. For example, the fifth day of the
		// first month arrives as month 0, day 5.
		activity.onDateSet(year, monthOfYear, dayOfMonth);
	}
}
