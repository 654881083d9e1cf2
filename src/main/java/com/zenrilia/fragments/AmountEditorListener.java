/*
 * Handles the keyboard Done action on the fragment's amount field the same way SendClickListener
 * handles the Send button. It checks the typed amount, then either opens the fragment's confirm
 * dialog or shows a toast, and logs an analytics event either way.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.reporting.errors.ErrorLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

final class AmountEditorListener implements TextView.OnEditorActionListener {
	final MoneyTransferFragment fragment;

	AmountEditorListener(MoneyTransferFragment parent) {
		fragment = parent;
	}

	/**
	 * Only IME_ACTION_DONE is handled, and it returns true. Any other action returns false, so the
	 * editor's default handling still runs.
	 */
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean consumed = false;

		if (actionId == EditorInfo.IME_ACTION_DONE) {
			try {
				// An amount passes only if it is non-empty and does not start with '0'. For
				// example, '500' passes, while '', '0', '050' and '0.5' show the toast.
				if (fragment.amountInput.getText().toString()
						.length() != 0
						&& !fragment.amountInput.getText()
						.toString()
						.equalsIgnoreCase("0")
						&& !fragment.amountInput.getText()
						.toString().startsWith("0")) {

					fragment.selectedAccountNo = fragment.beneAccountText
							.getText()
							.toString();
					fragment.showConfirmDialog(fragment.amountInput.getText()
							.toString());

				} else {
					Toast.makeText(fragment.context,
							"Invalid Amount", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {

			}
			try {
				EasyTracker t = EasyTracker.getInstance(fragment.context);
				t.send(MapBuilder.createEvent("Money transfer",
						"Clicked", "Already added Bene", (long) 1)
						.build());
			} catch (Exception e) {

				ErrorLogger.log(e);
			}

			consumed = true;

		}

		return consumed;
	}
}
