/*
 * Countdown for waiting on an OTP on the profile screen: each tick calls readOtpFromInbox, and
 * when time runs out it closes both progress indicators and shows the given message in an alert.
 */
package com.zenrilia.activities;

import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.CountdownTimer;

final class ProfileTimedCallback extends CountdownTimer {
	final ActivityMyProfile profile;
	final String message;

	ProfileTimedCallback(ActivityMyProfile activityMyProfile, long millisInFuture,
			String message) {
		super(millisInFuture);
		profile = activityMyProfile;
		this.message = message;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		try {
			ActivityMyProfile.readOtpFromInbox(profile);
		} catch (Exception e) {
			com.crashlytics.android.Crashlytics.logException(e);
		}
	}

	@Override
	public final void onFinish() {
		try {
			// Each close is wrapped on its own, so a failure in one still lets the other close and
			// the alert appear.
			profile.progressDialog.dismiss();
		} catch (Exception e) {
		}

		try {
			profile.progressHelper.hide();
		} catch (Exception e) {
		}
		AppUtils.showAlertMessage(profile, message);
	}
}
