/*
 * Handles the rating dialog's submit button. A zero rating only shows a validation toast.
 * Otherwise it logs the rating as an analytics event and sets shouldAskToRateUs, then sends
 * ratings of 3 or less to the in-app feedback page and higher ones to the app's store listing.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

final class RateSubmitClickListener implements View.OnClickListener {
	final ActivityMain activity;
	final RatingBar ratingBar;
	final SharedPreferences preferences;
	final Dialog dialog;

	RateSubmitClickListener(ActivityMain activityMain, RatingBar ratingBar,
			SharedPreferences sharedPreferences, Dialog dialog) {
		activity = activityMain;
		this.ratingBar = ratingBar;
		preferences = sharedPreferences;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The dialog stays open, so the user can pick a rating and submit again.
		if (ratingBar.getRating() == 0.0F) {
			Toast.makeText(activity.context,
					activity.getString(R.string.rate_validation),
					Toast.LENGTH_LONG).show();
		} else {
			// The rating is cast to long, so a half-star value such as 3.5 is logged as 3.
			EasyTracker.getInstance(activity).send(
					MapBuilder.createEvent("Rating", "Press", "Rate Value",
							Long.valueOf((long) ratingBar.getRating())).build());
			// Set for every nonzero rating, before the branch, so it holds even if opening the
			// page fails later.
			preferences.edit().putBoolean("shouldAskToRateUs", true).commit();
			// 3.0 itself counts as low; 3.5 goes to the store branch.
			if (ratingBar.getRating() <= 3.0F) {
				dialog.cancel();
				try {
					Intent intent = new Intent(activity,
							OpenURLInWebViewActivity.class);
					intent.putExtra("historyIntentTag", "Feedback");
					intent.putExtra(
							"url",
							AppUtils.buildUrl(activity, "feedback?"));
					intent.putExtra("isFromProductDetail", true);
					activity.startActivity(intent);
				} catch (Exception ignored) {
				}
			} else {
				try {
					dialog.cancel();
					boolean isPlayStoreInstalled = AppUtils
							.isPackageInstalled("com.android.vending",
									activity);
					// If the Play Store package is absent, the dialog closes and nothing else
					// opens.
					if (isPlayStoreInstalled) {
						String pname = activity.getPackageName();

						try {
							// The market: URI opens the store app; if no activity handles it, the
							// https listing page is opened instead, and the toast only shows after
							// the market intent starts.
							Intent nve = new Intent(
									"android.intent.action.VIEW", Uri
											.parse("market://details?id="
													+ pname));
							activity.startActivity(nve);
							AppUtils.showToast(activity,
									activity.getString(R.string.request_for_rate_message));
						} catch (ActivityNotFoundException anfe) {
							Intent i = new Intent(
									"android.intent.action.VIEW",
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ pname));
							activity.startActivity(i);
						}
					}
				} catch (Exception ignored) {
				}
			}
		}

	}
}
