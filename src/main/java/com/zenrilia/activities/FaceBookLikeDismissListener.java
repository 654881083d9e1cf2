/*
 * Finishes the owning activity whenever the dialog it listens on is dismissed, so the screen
 * closes with the dialog however that happens.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

// helper class to call finish on dismiss
final class FaceBookLikeDismissListener implements
		DialogInterface.OnDismissListener {
	final /* synthetic */ ActivityFaceBookLike activity;

	FaceBookLikeDismissListener(ActivityFaceBookLike activityfacebooklike) {
		activity = activityfacebooklike;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {

		activity.finish();

	}
}
