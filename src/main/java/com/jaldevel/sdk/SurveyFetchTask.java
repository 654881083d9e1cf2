/*
 * Base class for a survey request. parseSurveyResponse reads the JSON reply to decide whether a
 * survey is shown, and otherwise stores a readable message in errorMessage. Subclasses get the raw
 * reply through onSurveyLoaded. appId is static, so all instances share the value from the most
 * recent constructor.
 */
package com.jaldevel.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SurveyFetchTask extends AsyncTask<Void, Void, Boolean> {
	
	int requestState = 0;
	String errorMessage = "";
	static int appId;
	String surveyId;
	SurveyCallback callback;
	Activity activity;
	SharedPreferences preferences;
	
	public SurveyFetchTask(Activity activity, SurveyCallback callback, int appId, int surveyId) {
		new DefaultHttpClient();
		new HttpPost("https://www.jaldevel.com/api_sdk/api.php");
		this.preferences = activity.getSharedPreferences(
				"com.survey.one.library.shared.preference", 0);
		this.activity = activity;
		this.callback = callback;
		SurveyFetchTask.appId = appId;
		// A surveyId of 0 becomes an empty string; any other value, such as 42, becomes "42".
		if(surveyId == 0){
			this.surveyId = "";
		}else{
			this.surveyId = String.valueOf(surveyId);
		}
	}
	
	/**
	 * Returns true only when responseId is "0". Bad JSON, or a missing errorCode on a rejected
	 * reply, ends in the catch and returns false with errorMessage unchanged.
	 */
	final boolean parseSurveyResponse(String response){
		boolean success = false;
		try {
			JSONObject rootObject = new JSONObject(response);
			if (rootObject.getString("responseId").equals("0")) {	//Survey has to be SHOWN
				success = true;
			} else {	//Survey has to be NOT shown for ERROR handling
				//handle error code
				if (rootObject.getString("errorCode").equalsIgnoreCase("109")) {
					errorMessage = "JALDEVEL :: Invalid appID. Please make sure you are using the same appID as that was created in your publisher panel";
				} else if (rootObject.getString("errorCode").equalsIgnoreCase("112")) {
					// error 112 leaves errorMessage unchanged
				} else if (rootObject.getString("errorCode").equalsIgnoreCase("112")) {
					// error 112 leaves errorMessage unchanged
				} else {
					// For an unlisted code such as 120, this gives "Response corrupt :: error Code
					// :: 120".
					errorMessage = "Response corrupt :: error Code :: " + rootObject.getString("errorCode");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	public abstract void onSurveyLoaded(String response);
}
