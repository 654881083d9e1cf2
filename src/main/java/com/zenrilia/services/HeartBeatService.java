package com.zenrilia.services;

import android.app.IntentService;
import android.content.Intent;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

/**
 * Started by a type "9" push whose udf1 is "HEART_BEAT": tells the server that the app is still
 * installed and reachable, with the usual device fields.
 */
public class HeartBeatService extends IntentService implements ResultCallback {

	static final String HEART_BEAT_URL = "https://api.rewards.example/app/V3/heartBeat?";

	public HeartBeatService() {
		super("HeartBeatService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			new ApiClient(this, getApplicationContext()).sendRequest(HEART_BEAT_URL, false,
					RequestParams.getDeviceParams(this), "HEART_BEAT");
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	/**
	 * The reply is not read: the request itself is the heartbeat.
	 */
	@Override
	public void onResult(String result, String tag) {
	}
}
