/*
 * Handles the decline confirmation. Yes only closes the dialog, leaving the user on the terms
 * screen; No finishes the terms activity with RESULT_OK.
 */
package com.zenrilia.activities;

import android.app.Activity;
import android.content.DialogInterface;

// helper sub-class to process on accept/decline
final class TermsDialogClickListener implements
		DialogInterface.OnClickListener {
	final /* synthetic */ TermsDeclineClickListener declineListener;

	TermsDialogClickListener(TermsDeclineClickListener listener) {
		declineListener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:

			break;

		case DialogInterface.BUTTON_NEGATIVE:

			try {
				// The terms activity is reached through the decline listener that created this
				// one.
				declineListener.activity.setResult(Activity.RESULT_OK);
				declineListener.activity.finish();
			} catch (Exception e) {
			}

			break;
		}
	}
}
