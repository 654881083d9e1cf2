/*
 * Writes a picked date into the profile's shared calendar, then shows it in dobEdit as two-digit
 * day, US-English month abbreviation and four-digit year.
 */
package com.zenrilia.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class ProfileDateSetListener implements DatePickerDialog.OnDateSetListener {
	final ActivityMyProfile profile;

	ProfileDateSetListener(ActivityMyProfile activityMyProfile) {
		profile = activityMyProfile;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year,
			int month, int dayOfMonth) {
		// 1, 2 and 5 are Calendar's YEAR, MONTH and DAY_OF_MONTH fields; both picker and Calendar
		// count months from zero.
		profile.calendar.set(1, year);
		profile.calendar.set(2, month);
		profile.calendar.set(5, dayOfMonth);
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy",
				Locale.US);
		profile.dobEdit.setText(dateFormat.format(profile.calendar.getTime()));
	}
}
