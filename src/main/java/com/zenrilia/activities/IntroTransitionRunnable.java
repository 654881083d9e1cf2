/*
 * Moves from the intro screen to the terms screen for a result. Newer Android versions get a
 * shared-element transition on the logo, older ones get slide animations. The older path also
 * finishes the intro activity; the newer path leaves it running.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;

import in.freeb.app.R;

// helper sub-class to open the terms screen
final class IntroTransitionRunnable implements Runnable {
	final /* synthetic */ ActivityIntro activity;

	IntroTransitionRunnable(ActivityIntro activityintro) {
		activity = activityintro;
	}

	@Override
	public final void run() {
		try {
			// The shared-element path is taken only from API 22 (LOLLIPOP_MR1) upward; API 21 and
			// below take the else branch.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

				Intent nextActivity = new Intent(activity.context,
						TermsActivity.class);
				// The logo view is paired with the transition name "logo". The terms layout must
				// give its matching view the same name for the animation to connect them.
				Pair sceneTransition1 = Pair.create(activity.logoImage,
						"logo");
				ActivityOptionsCompat options2 = ActivityOptionsCompat
						.makeSceneTransitionAnimation(activity,
								sceneTransition1);
				ActivityCompat.startActivityForResult(activity, nextActivity,
						activity.requestCode, options2.toBundle());

			} else {
				Intent intent = new Intent(activity, TermsActivity.class);
				activity.startActivityForResult(intent, activity.requestCode);
				activity.overridePendingTransition(R.anim.lefttorightanim,
						R.anim.righttoleftanim);
				activity.finish();

			}
		} catch (Exception e) {
		}
	}
}
