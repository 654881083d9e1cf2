/*
 * Reacts to the end of a survey fetch. A failure resets the shared callback. A success marks the
 * survey ready, stores its settings map, adds its id to the ignore list, and reports the reward
 * and question count to the callback.
 */
package com.jaldevel.sdk;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Map;

final class SurveyDisplayListener extends BaseSurveyFetcher
{
    private SurveyManager manager;

    SurveyDisplayListener(SurveyManager manager, 
        Activity activity, SurveyCallback callBack, int id, 
        int sessionCounter, String location)
    {
        super(activity, callBack, id, sessionCounter, location);
        this.manager = manager;
    }

    @Override
    public final void onFetchFailed(String str, String str1)
    {
        SurveyManager.callback.reset();
    }

    @Override
    public final void onFetchSucceeded(Map surveyMap, String appLocation, String jsonString)
    {
        manager.setSurveyReady(jsonString, "true");
        JaldevelActivity.surveyParams.clear();
        // Stored under the third argument, the same key passed to setSurveyReady.
        manager.surveyMaps.put(jsonString, surveyMap);
        SharedPreferences.Editor editor = SurveyManager.preferences.edit();

        // ignore_survey_ids is a comma-separated list: an empty value becomes "12", and adding id
        // 34 then gives "12,34".
        if (SurveyManager.preferences.getString("ignore_survey_ids", "").equalsIgnoreCase(""))
        {
            editor.putString("ignore_survey_ids", (String)surveyMap.get("surveyId"));
        } else
        {
            editor.putString("ignore_survey_ids", (new StringBuilder()).append(SurveyManager.preferences.getString("ignore_survey_ids", "")).append(",").append((String)surveyMap.get("surveyId")).toString());
        }

        editor.commit();
        boolean rewardEnabled = ((String)surveyMap.get("rewardEnable")).equalsIgnoreCase("yes");
        int rewardValue = 0;

        try
        {
            // A missing or non-numeric rewardValue leaves 0, but total_no_questions must parse,
            // because no catch covers it.
            rewardValue = Integer.parseInt((String)surveyMap.get("rewardValue"));
        }
        catch(Exception ex) { }

        SurveyManager.callback.submitResponse(
                rewardValue,
                (String)surveyMap.get("rewardCurrency"),
                Integer.parseInt((String)surveyMap.get("total_no_questions")));
    }
}
