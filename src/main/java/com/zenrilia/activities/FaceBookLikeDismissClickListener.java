/*
 * Closes the dialog and then finishes the owning activity when the view is clicked.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.view.View;

// helper class for dismissing dialog
final class FaceBookLikeDismissClickListener implements View.OnClickListener {
	final /* synthetic */ ActivityFaceBookLike activity;
	final /* synthetic */ Dialog cdd;

	FaceBookLikeDismissClickListener(
			ActivityFaceBookLike activityfacebooklike, Dialog dialog) {
		activity = activityfacebooklike;
		cdd = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Dismissing first and then finishing ends both the dialog and its screen in one click.
		cdd.dismiss();
		activity.finish();

	}
}
