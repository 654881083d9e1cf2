/*
 * Google Play services callback for the main activity; onResult treats its result as a Status, so
 * any other type makes the cast throw.
 */
package com.zenrilia.activities;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class SignInStatusListener implements ResultCallback {
	final ActivityMain activity;

	SignInStatusListener(ActivityMain activityMain) {
		activity = activityMain;
	}

	@Override
	public final void onResult(Result result) {
		((Status) result).isSuccess();
	}
}
