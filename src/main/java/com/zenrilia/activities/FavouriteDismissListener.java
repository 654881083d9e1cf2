/*
 * Finishes the favourite activity whenever its dialog is dismissed. It sets no result of its own.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

// helper class for dismissing activity
final class FavouriteDismissListener implements DialogInterface.OnDismissListener {
	final /* synthetic */ ActivityFavouriteDialog activity;

	FavouriteDismissListener(ActivityFavouriteDialog activityfavouritedialog) {
		activity = activityfavouritedialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
