/*
 * Image loader that hands a downloaded survey to its fetch listener only if no newer fetch has
 * started, and then records the survey id as the last one fetched; a failed download resets the
 * callback.
 */
package com.jaldevel.sdk;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

final class SurveyDownloader extends ImageLoader
{
    private Map surveyMap;
    private BaseSurveyFetcher surveyListener;
    private int requestId;

    SurveyDownloader(BaseSurveyFetcher surveyListener, ArrayList images, String s1, int requestId, Map surveyMap)
    {
        super(images, s1);
        this.surveyListener = surveyListener;
        this.requestId = requestId;
        this.surveyMap = surveyMap;
    }

    @Override
    final void onFailure()
    {
        // Runs without the request check, so a failure from a superseded fetch still resets the
        // callback.
        surveyListener.callback.reset();
    }

    @Override
    final void onSuccess(String s)
    {
        // only the most recent request is delivered
        if (requestId == BaseSurveyFetcher.requestId)
        {
            surveyListener.onFetchSucceeded(surveyMap, (String)surveyMap.get("surveyId"), s);
            SharedPreferences.Editor editor = surveyListener.preferences.edit();
            editor.putString("lastFetchedSurveyId", (String)surveyMap.get("surveyId"));
            editor.commit();
        }
    }
}
