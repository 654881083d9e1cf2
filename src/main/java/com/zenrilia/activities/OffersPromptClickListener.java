/*
 * Click handler that hides the given prompt dialog and opens the main activity's OFFERS section;
 * hide() keeps the dialog for later reuse.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.view.View;

final class OffersPromptClickListener implements View.OnClickListener {
	final ActivityMain activity;
	final Dialog dialog;

	OffersPromptClickListener(ActivityMain activityMain, Dialog dialog) {
		activity = activityMain;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.hide();
		activity.openSection("OFFERS");
	}
}
