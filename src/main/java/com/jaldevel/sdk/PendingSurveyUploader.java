/*
 * Sends stored survey responses to the survey API in one encrypted request and lets subclasses
 * react to success or failure. The constructor reads the pending responses once.
 * uploadPendingSurvey records the upload date, builds the request and posts it through
 * PendingUploadCallback, which uses isSuccessResponse to choose between onUploadSucceeded and
 * onUploadFailed.
 */
package com.jaldevel.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class PendingSurveyUploader {

	SharedPreferences preferences;
	private Context context;
	private String pendingSurveyString = "";

	abstract void onUploadSucceeded();

	abstract void onUploadFailed();

	public PendingSurveyUploader(Context activity) {
		preferences = activity.getSharedPreferences(
				"com.survey.one.library.shared.preference",
				Context.MODE_PRIVATE);
		// Read only here, so responses stored after construction are not part of this object's
		// upload.
		pendingSurveyString = preferences.getString("pending_survey_string", "");
		context = activity;
	}

	public final void uploadPendingSurvey() {

		Calendar now         = Calendar.getInstance();
		SimpleDateFormat ft  = new SimpleDateFormat("dd-MMM-yyyy");
		String formattedDate = ft.format(now.getTime());

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("last_survey_upload_timestamp", formattedDate);
		editor.commit();

		SurveyUtils helper = new SurveyUtils();
		Map paramsMap    = helper.buildBaseParams(context, false);
		paramsMap.put("purpose", "upload-survey-response");
		paramsMap.put("app_params", preferences.getString("app_params", "NOT_SET"));
		// The splice drops the last character of toJson's output, so that output must end with a
		// closing brace. pendingSurveyString is inserted unquoted, so it must already be
		// comma-separated JSON values; for example, {"a":"1"} becomes
		// {"a":"1","pending_survey_string":[X]}.
		String jsonString = SurveyUtils.toJson(paramsMap);
		// insert the pending responses before the closing brace of the JSON object
		jsonString = jsonString.substring(0, jsonString.length() - 1) + ",\"pending_survey_string\":[" + pendingSurveyString + "]}";
		String encryptString = helper.encrypt(jsonString, "YOUR_16_CHAR_KEY");
		HttpPostTask taskInstance = new PendingUploadCallback(this);
		// The same map is reused and cleared first, so the request carries only the encrypted
		// payload under "q".
		paramsMap.clear();
		paramsMap.put("q", encryptString);
		taskInstance.params = paramsMap;
		taskInstance.execute(new String[] { "https://www.survey-api.example/api_sdk/api.php" });
	}

	/**
	 * True only when the response parses and its responseId is the string "0"; any other id,
	 * unparsable JSON or a missing field gives false.
	 */
	static boolean isSuccessResponse(String response) {

		try {
			JSONObject sauce1 = new JSONObject(response);

			if (sauce1.getString("responseId").equals("0")) {

				return true;
			} else {

				(new StringBuilder())
						.append("SURVEYSDK :: Survey fetch failed with error code :: ")
						.append(sauce1.getString("errorCode")).toString();
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}
}
