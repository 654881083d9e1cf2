/*
 * Records terms acceptance in default shared preferences, then opens the take-tour screen for a
 * result with a slide animation. Any exception is swallowed, so a failure leaves the terms screen
 * as it is.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.zenrilia.take_a_tour.FreeeBTakeTour;

import in.freeb.app.R;

// helper class to process on accept
final class TermsAcceptClickListener implements View.OnClickListener {
	final /* synthetic */ TermsActivity activity;

	TermsAcceptClickListener(TermsActivity termsactivity) {
		activity = termsactivity;
	}

	@Override
	public final void onClick(View view) {

		try {

			// remember that the terms were accepted
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(activity.getApplicationContext());
			SharedPreferences.Editor editor = settings.edit();
			// "accepted_terms" is committed synchronously before the tour starts, so the flag is
			// already stored when the tour opens.
			editor.putBoolean("accepted_terms", true);
			editor.commit();

			// "new_intro_screen" is set to true in the same default preferences file, with a
			// second commit.
			PreferenceManager.getDefaultSharedPreferences(activity).edit()
					.putBoolean("new_intro_screen", true).commit();
			Intent tourIntent = new Intent(activity, FreeeBTakeTour.class);
			// The tour receives "Previous" as true and is started with request code 2.
			tourIntent.putExtra("Previous", true);
			activity.startActivityForResult(tourIntent, 2);
			activity.overridePendingTransition(R.anim.lefttorightanim,
					R.anim.righttoleftanim);
		} catch (Exception e) {
		}

	}
}
