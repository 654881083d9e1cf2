package com.jaldevel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's front. fetchSurvey asks the survey server for a survey for a location (placement);
 * when its details and images are in, the callback's submitResponse says it is ready (reward,
 * currency, number of questions), and reset says there is none. showSurvey then opens it in
 * JaldevelActivity. The callback, preferences and uploader are static because the survey screen
 * and the upload tasks reach them without a manager at hand.
 */
public class SurveyManager {

	static SurveyCallback callback;
	static SharedPreferences preferences;
	/** Passed to each fetch as the survey id to ask for; 0 asks for any survey. */
	static int sessionCounter;
	static ResponseUploader responseUploader;
	/** Makes each fetch's request id; only the newest request's reply is delivered. */
	private static int lastRequestId;

	Activity activity;
	/** Fetched survey details by location, as SurveyDownloader delivers them. */
	Map surveyMaps = new HashMap();
	/** "true" while the survey fetched for a location is ready and not yet shown. */
	private Map surveyStatus = new HashMap();

	public SurveyManager(Activity activity, SurveyCallback callback) {
		this.activity = activity;
		SurveyManager.callback = callback;
		preferences = activity.getSharedPreferences("com.survey.one.library.shared.preference", Context.MODE_PRIVATE);
		responseUploader = new ResponseUploader(this);
		// The advertising id is cached once, for the requests' parameters.
		if (preferences.getString("google_ad_id", "").equals("")) {
			PreferencesHolder holder = new PreferencesHolder();
			holder.preferences = preferences;
			new AdvertisingIdTask(holder, activity).execute();
		}
	}

	/** Fetches a survey for the location; the callback hears the outcome. */
	public void fetchSurvey(String location) {
		setSurveyReady(locationKey(location), "false");
		int requestId = ++lastRequestId;
		new SurveyDetailsFetcher(
				new SurveyDisplayListener(this, activity, callback, requestId, sessionCounter, location),
				activity, callback, requestId, sessionCounter, location).execute();
	}

	/** Opens the survey fetched for the location; with none ready the callback's reset is called. */
	public void showSurvey(String location) {
		String key = locationKey(location);
		if (!"true".equals(surveyStatus.get(key)) || surveyMaps.get(key) == null) {
			callback.reset();
			return;
		}
		activity.runOnUiThread(new SurveyLauncher(this, key));
	}

	final void setSurveyReady(String location, String ready) {
		surveyStatus.put(location, ready);
	}

	/** A launched survey is no longer ready: a second show does not open it again. */
	static void onSurveyLaunched(SurveyManager manager) {
		manager.setSurveyReady(JaldevelActivity.appLocation, "false");
	}

	/** The key SurveyDownloader files a location's survey under (its image folder name). */
	private static String locationKey(String location) {
		return location.equals("") ? "defaultLocation" : location;
	}
}
