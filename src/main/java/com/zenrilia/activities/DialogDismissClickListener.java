/*
 * Click listener that hides, rather than dismisses, the dialog it was built with, so the same
 * dialog object can be shown again later.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	final ActivityMain activity;

	DialogDismissClickListener(ActivityMain activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	final Dialog dialog;

	@Override
	public void onClick(View view) {
		dialog.hide();
	}

}
