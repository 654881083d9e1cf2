/*
 * Requests a survey's details from the survey API, turns the reply into a map of string settings,
 * collects the image URLs its questions use, and starts downloading them through a
 * SurveyDownloader. doInBackground builds and encrypts the request and hands it to a
 * SurveyResponseListener built with this task; onSurveyLoaded handles the reply text. Errors end
 * in onFetchFailed or a callback reset, and replies to a superseded request are dropped before any
 * parsing.
 */
package com.jaldevel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SurveyDetailsFetcher extends SurveyFetchTask
{
    private BaseSurveyFetcher surveyListener;
    private String appLocation;

    SurveyDetailsFetcher(BaseSurveyFetcher surveyListener,
        Activity activity, SurveyCallback callBack, int id,
                   int sessionCounter, String location)
    {
        super(activity, callBack, id, sessionCounter);
        this.surveyListener = surveyListener;
        this.appLocation = location;
    }

    @Override
    public final void onSurveyLoaded(String response)
    {
        BaseSurveyFetcher surveyListener = this.surveyListener;
        // appId and requestId are both static, so this compares shared state, not values held by
        // this instance.
        int id = SurveyDetailsFetcher.appId;
        int requestId = BaseSurveyFetcher.requestId;

        try
        {
            // responses to an outdated request are ignored
            if (id != requestId)
            {
                return;
            } 

            // Error markers are matched as substrings of the raw body before any JSON parsing, in
            // this order, so a body containing several of them reports the first one checked.
            if (response.contains("SURVEY_KEY_NOT_SET"))
            {
                surveyListener.onFetchFailed("SURVEY_KEY_NOT_SET", surveyListener.location);
                return;
            }

            if (response.contains("APP_ID_INVALID"))
            {

                surveyListener.onFetchFailed("APP_ID_INVALID", surveyListener.location);
                return;
            }

            if (response.contains("SURVEY_NOT_AVAILABLE"))
            {

                surveyListener.onFetchFailed("SURVEY_NOT_AVAILABLE", surveyListener.location);
                return;
            }


            ArrayList imagesList = new ArrayList();
            Map map = new HashMap();
            map.clear();
            // Any getString or getJSONArray call below throws JSONException when its key is
            // missing, which skips the rest and resets the callback.
            JSONObject jsonResponse = (new JSONObject(response)).getJSONObject("responseMsg");
            String string = jsonResponse.getString("surveyId");
            JSONArray jsonarray = jsonResponse.getJSONArray("details");

            // A surveyId of "NULL" in any case means no survey: the callback is reset and failure
            // is reported before any image work.
            if (string.equalsIgnoreCase("NULL"))
            {
                surveyListener.callback.reset();
                surveyListener.onFetchFailed((String)map.get("surveyId"), surveyListener.location);
                return;
            }

            map.put("surveyId", jsonResponse.getString("surveyId"));
            map.put("lookAndFeel", jsonResponse.getString("lookAndFeel"));
            map.put("customBgColor", jsonResponse.getString("customBgColor"));
            map.put("enforceDemographics", jsonResponse.getString("enforceDemographics"));
            map.put("customBtnColor", jsonResponse.getString("customBtnColor"));
            map.put("qTextColor", jsonResponse.getString("qTextColor"));
            map.put("oTextColor", jsonResponse.getString("oTextColor"));
            map.put("rewardEnable", jsonResponse.getString("rewardEnable"));
            map.put("surveyType", jsonResponse.getString("surveyType"));
            map.put("testMode", jsonResponse.getString("testMode"));
            map.put("testToken", jsonResponse.getString("testToken"));
            map.put("rewardCurrency", jsonResponse.getString("rewardCurrency"));
            map.put("rewardValue", jsonResponse.getString("rewardValue"));
            // Counts questions as the length of the details array and stores the count as a
            // string, so three entries give "3".
            map.put("total_no_questions", (new StringBuilder()).append("").append(jsonarray.length()).toString());
            map.put("details", jsonarray.toString());

            for (int i = 0; i < jsonarray.length(); i++)
            {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                JSONArray jsonArray = jsonObject.getJSONArray("options");

                for (int j = 0; j < jsonArray.length(); j++)
                {
                    JSONObject jsonobject4 = jsonArray.getJSONObject(j);

                    // For themes "9", "8" and "26" only, the value of option j under key "op" plus
                    // j+1 is collected as an image, so the first option is read from "op1"; empty
                    // values are skipped.
                    if (jsonObject.getString("surveyThemeNo").equalsIgnoreCase("9") || jsonObject.getString("surveyThemeNo").equalsIgnoreCase("8") || jsonObject.getString("surveyThemeNo").equalsIgnoreCase("26"))
                    {
                        if (!jsonobject4.getString((new StringBuilder()).append("op").append(j + 1).toString()).equals(""))
                        {
                            imagesList.add(jsonobject4.getString((new StringBuilder()).append("op").append(j + 1).toString()));
                        }
                    }
                }

                // A question's image1 is added unless it is empty or the text "null" in any case.
                if (!jsonObject.getString("image1").equalsIgnoreCase("") && !jsonObject.getString("image1").equalsIgnoreCase("null"))
                {
                    imagesList.add(jsonObject.getString("image1"));
                }
            }

            SharedPreferences.Editor editor = surveyListener.preferences.edit();
            // Saved before the download starts, so it is set even when the download later fails.
            editor.putString("last_displayed_survey_id", string);
            editor.commit();

            ImageLoader loader = new SurveyDownloader(surveyListener, imagesList, surveyListener.location, id, map);
            Context context = surveyListener.activity;
            // The loader's fields are set directly before its task runs. The image directory is
            // named "location_" plus the loader's folderName, and any exception while creating it
            // is ignored, so the download still starts.
            loader.failed = false;
            loader.surveyName = string;

            try
            {
                ContextWrapper obj = new ContextWrapper(context.getApplicationContext());
                loader.imageDir = obj.getDir((new StringBuilder()).append("location_").append(loader.folderName).toString(), 0);
                loader.imageDir.mkdirs();
            } 
            catch (Exception exception) { }

            (new ImageDownloadTask(loader)).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, null);

        } catch (JSONException exception)
        {
            (new StringBuilder()).append("Error: ").append(exception.toString()).toString();
            surveyListener.callback.reset();
        }
    }

    /**
     * Always returns null, so the outcome of the request is not carried by this method's return
     * value.
     */
    @Override
    protected final Boolean doInBackground(Void... params)
    {
        String location = appLocation;

        Map map = (new SurveyUtils()).buildBaseParams(activity, true);
        map.put("purpose", "get-survey-details-sdk");
        map.put("sdk_version", "10.0");
        map.put("app_location", location);
        // A stored survey_id takes precedence; otherwise the inherited surveyId is sent as text.
        map.put("survey_id", preferences.getString("survey_id", (new StringBuilder()).append("").append(surveyId).toString()));

        SharedPreferences.Editor editor = preferences.edit();
        // survey_test_code is cleared before every details request.
        editor.putString("survey_test_code", "");
        editor.commit();
        // The params are serialized and encrypted, then the map is cleared and reused, so the
        // request body carries only the ciphertext under "q".
        String encryptString = SurveyUtils.toJson(map);
        encryptString = SurveyUtils.encrypt(encryptString, "YOUR_16_CHAR_KEY");
        SurveyResponseListener taskInstance = new SurveyResponseListener(this, location);
        map.clear();
        map.put("q", encryptString);
        taskInstance.params = map;
        taskInstance.execute(new String[]{"https://www.survey-api.example/api_sdk/api.php"});
        return null;
    }
}
