/*
 * Confirms the favourite dialog on click. It checks the name field, then returns the entered name
 * to the caller with RESULT_OK and finishes.
 */
package com.zenrilia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

// helper class to process on click and call on dismiss
final class FavouriteConfirmClickListener implements View.OnClickListener {
	final /* synthetic */ ActivityFavouriteDialog activity;
	final /* synthetic */ Dialog cdd;

	FavouriteConfirmClickListener(ActivityFavouriteDialog activityfavouritedialog,
			Dialog dialog) {
		activity = activityfavouritedialog;
		cdd = dialog;
	}

	@Override
	public final void onClick(View view) {
		// An empty name keeps the dialog open and shows an error on the field. Any non-empty text
		// passes, including a single space, because only the length is checked.
		if (activity.favouriteNameField.getText().toString().length() == 0) {
			activity.favouriteNameField.setError("Please enter name");
		}

		else {
			cdd.dismiss();
			Intent intent = activity.getIntent();
			// The name goes back under the "Message" extra of the launching intent.
			intent.putExtra("Message", activity.favouriteNameField.getText()
					.toString());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
