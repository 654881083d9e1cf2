/*
 * Asks for confirmation when the terms are declined. It shows a Yes/No dialog whose message names
 * the app from the app_name string resource.
 */
package com.zenrilia.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import in.freeb.app.R;

// helper listener class for processing on decline
final class TermsDeclineClickListener implements View.OnClickListener {
	final /* synthetic */ TermsActivity activity;

	TermsDeclineClickListener(TermsActivity termsactivity) {
		activity = termsactivity;
	}

	@Override
	public final void onClick(View view) {
		// Both buttons share one listener, which tells them apart by the button code. It holds
		// this listener so it can reach the terms activity.
		DialogInterface.OnClickListener dialogClickListener = new TermsDialogClickListener(
				this);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(
				"You need to Accept the terms in order to use "
						+ activity.getResources().getString(R.string.app_name)
						+ " app. Do you want to continue?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}
}
