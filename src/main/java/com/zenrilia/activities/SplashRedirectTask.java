package com.zenrilia.activities;

import android.content.Intent;

import java.util.TimerTask;

// helper sub-class to open the main screen after the splash delay
final class SplashRedirectTask extends TimerTask {
	final /* synthetic */ SplashActivity activity;

	SplashRedirectTask(SplashActivity splashactivity) {
		activity = splashactivity;
	}

	@Override
	public final void run() {

		 // Runs on the timer thread once the delay ends; CLEAR_TOP drops any activities above an
		 // existing main screen.
		 activity.startActivity(new Intent(activity,ActivityMain.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		 activity.finish();

		// After a handled click, the task is also sent to the back.
		if (activity.clickHandled) {
			activity.moveTaskToBack(true);
			activity.onMovedToBackground();
		}
	}
}
