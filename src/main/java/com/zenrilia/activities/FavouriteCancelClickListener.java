/*
 * Cancels the favourite dialog on click. It closes the dialog, returns RESULT_CANCELED with the
 * activity's launching intent as result data, and finishes the activity.
 */
package com.zenrilia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

// helper class to process on dismiss
final class FavouriteCancelClickListener implements View.OnClickListener {
	final /* synthetic */ ActivityFavouriteDialog activity;
	final /* synthetic */ Dialog cdd;

	FavouriteCancelClickListener(ActivityFavouriteDialog activityfavouritedialog,
			Dialog dialog) {
		activity = activityfavouritedialog;
		cdd = dialog;
	}

	@Override
	public final void onClick(View view) {
		cdd.dismiss();
		Intent intent = activity.getIntent();
		// The launching intent is passed back as the result data, carrying whatever extras it was
		// started with.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
}
