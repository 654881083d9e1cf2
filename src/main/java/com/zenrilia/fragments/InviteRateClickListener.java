package com.zenrilia.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

/**
 * Submit button of the invite tab's rating dialog: no stars keeps the dialog open, 3 stars or
 * fewer opens the feedback page, more opens the store listing.
 */
final class InviteRateClickListener implements View.OnClickListener {
	final InviteFragment fragment;
	final RatingBar ratingBar;
	final Dialog dialog;

	InviteRateClickListener(InviteFragment invitefragment, RatingBar ratingbar, Dialog dialog) {
		fragment = invitefragment;
		ratingBar = ratingbar;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		Activity activity = fragment.getActivity();
		if (ratingBar.getRating() == 0.0F) {
			Toast.makeText(activity, activity.getString(R.string.rate_validation), Toast.LENGTH_LONG).show();
			return;
		}
		EasyTracker.getInstance(activity).send(MapBuilder.createEvent("Rating", "Press", "Rate Value",
				Long.valueOf((long) ratingBar.getRating())).build());
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("shouldAskToRateUs", true).commit();
		dialog.cancel();
		try {
			if (ratingBar.getRating() <= 3.0F) {
				Intent intent = new Intent(activity, OpenURLInWebViewActivity.class);
				intent.putExtra("historyIntentTag", "Feedback");
				intent.putExtra("url", AppUtils.buildUrl(activity, "feedback?"));
				intent.putExtra("isFromProductDetail", true);
				activity.startActivity(intent);
			} else if (AppUtils.isPackageInstalled("com.android.vending", activity)) {
				AppUtils.openRatingPage(activity);
			}
		} catch (Exception ignored) {
		}
	}
}
