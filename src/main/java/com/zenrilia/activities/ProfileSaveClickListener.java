/*
 * Click handler whose only job is to call the profile screen's validateProfile on every tap.
 */
package com.zenrilia.activities;

import android.view.View;

final class ProfileSaveClickListener implements View.OnClickListener {
	final ActivityMyProfile profile;

	ProfileSaveClickListener(ActivityMyProfile activityMyProfile) {
		profile = activityMyProfile;
	}

	@Override
	public final void onClick(View view) {
		profile.validateProfile();
	}
}
