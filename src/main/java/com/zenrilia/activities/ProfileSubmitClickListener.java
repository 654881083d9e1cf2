/*
 * Submit-button handler that calls the profile screen's validateProfile each time it is tapped.
 */
package com.zenrilia.activities;

import android.view.View;

final class ProfileSubmitClickListener implements View.OnClickListener {
	final ActivityMyProfile profile;

	ProfileSubmitClickListener(ActivityMyProfile activityMyProfile) {
		profile = activityMyProfile;
	}

	@Override
	public final void onClick(View view) {
		profile.validateProfile();
	}
}
