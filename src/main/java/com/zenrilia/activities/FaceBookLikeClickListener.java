package com.zenrilia.activities;

import android.view.View;

// helper sub-class to open the Facebook page on click
final class FaceBookLikeClickListener implements View.OnClickListener {
	final /* synthetic */ ActivityFaceBookLike activity;

	FaceBookLikeClickListener(ActivityFaceBookLike activityfacebooklike) {
		activity = activityfacebooklike;
	}

	@Override
	public final void onClick(View view) {
		// The activity does the opening and passes itself as the context.
		activity.openFacebookPage(activity);

	}
}
