package com.jaldevel.sdk;

import android.app.Activity;

/**
 * Uploads the answers of a finished survey (the pending survey string) and keeps the manager's
 * ready state of a location up to date once its survey is shown.
 */
public final class ResponseUploader {
	private SurveyManager manager;

	ResponseUploader(SurveyManager manager) {
		this.manager = manager;
	}

	/** Sends the pending answers; success credits the reward through the callback. */
	static void upload(Activity activity, String location, String rewardValue, String rewardCurrency,
			String requestTokenId, String rewardEnabled) {
		new RewardUploader(activity, rewardEnabled, location, rewardValue, rewardCurrency, requestTokenId).uploadPendingSurvey();
	}

	final void updateSurveyStatus(String location, String ready) {
		manager.setSurveyReady(location, ready);
	}
}
