/*
 * Forwards the date chosen in a date picker dialog to the ledger screen's onDateSet as year,
 * zero-based month and day.
 */
package com.zenrilia.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

// helper sub-class to pass the picked date to the ledger
final class LedgerDatePickerListener implements
		DatePickerDialog.OnDateSetListener {
	final /* synthetic */ SenderLedgerActivity activity;

	LedgerDatePickerListener(SenderLedgerActivity senderledgeractivity) {
		activity = senderledgeractivity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		Calendar newDate = Calendar.getInstance();
		// monthOfYear is zero-based, as in Calendar, so the third month arrives as 2. It is
		// forwarded to the activity unchanged.
		newDate.set(Calendar.MONTH, monthOfYear);
		newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		newDate.set(Calendar.YEAR, year);

		activity.onDateSet(year, monthOfYear, dayOfMonth);
	}
}
