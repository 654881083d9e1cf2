/*
 * Handles the Send button. If the typed amount passes the check, it records the payee account and
 * opens the fragment's confirmation dialog; otherwise it shows an 'Invalid Amount' toast. An
 * analytics event is sent either way.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.Toast;

import com.reporting.errors.ErrorLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

final class SendClickListener implements View.OnClickListener {
	final MoneyTransferFragment fragment;

	SendClickListener(MoneyTransferFragment parent) {
		fragment = parent;
	}

	public final void onClick(View view) {
		try {
			// An amount passes only if it is non-empty and does not start with '0'. For example,
			// '250' passes, while '0', '07' and '0.5' are rejected.
			if (fragment.amountInput.getText().toString().length() != 0
					&& !fragment.amountInput.getText().toString().equalsIgnoreCase("0")
					&& !fragment.amountInput.getText().toString()
					.startsWith("0")) {

				fragment.selectedAccountNo = fragment.beneAccountText
						.getText().toString();
				fragment.showConfirmDialog(fragment.amountInput
						.getText().toString());

			} else {
				Toast.makeText(fragment.context, "Invalid Amount",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {

		}
		try {
			EasyTracker t = EasyTracker.getInstance(fragment.context);
			t.send(MapBuilder.createEvent("Money transfer", "Clicked",
					"Already added Bene", (long) 1).build());
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

	}
}
