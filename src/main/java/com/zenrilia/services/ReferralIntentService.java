package com.zenrilia.services;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import java.util.HashMap;

import org.apache.http.NameValuePair;

/**
 * Started under a wake lock by ReferrerCatcher with the install referrer broadcast. Keeps the
 * referrer as "REFERRAL" (sent again by the splash's install report) and reports it to the server.
 */
public class ReferralIntentService extends IntentService implements ResultCallback {

	static final String INSTALL_REPORTING_URL = "https://api.offers.example/app/v3/installReporting?";

	public ReferralIntentService() {
		super("ReferralIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String referrer = intent.getStringExtra("referrer");
			if (referrer != null && referrer.length() > 0) {
				PreferenceManager.getDefaultSharedPreferences(this).edit().putString("REFERRAL", referrer).commit();
				HashMap<String, String> params = new HashMap<String, String>();
				for (NameValuePair pair : RequestParams.getReferenceNameValuePairs(this, getPackageName(), referrer)) {
					params.put(pair.getName(), pair.getValue());
				}
				new ApiClient(this, getApplicationContext()).sendRequest(INSTALL_REPORTING_URL, false, params, "REFERRAL");
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		} finally {
			WakefulBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * The reply carries nothing the app keeps; the referrer is already stored.
	 */
	@Override
	public void onResult(String result, String tag) {
	}
}
