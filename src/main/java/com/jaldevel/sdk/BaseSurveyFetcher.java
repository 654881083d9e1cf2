/*
 * Base for survey fetch listeners: holds the activity, callback, location and the private
 * preferences file the uploaders also use, and declares the success and failure hooks that the
 * fetch and download steps call.
 */
package com.jaldevel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

abstract class BaseSurveyFetcher
{
   Activity activity;
   SurveyCallback callback;
   int surveyIndex;
   String location;
   static int requestId;
   SharedPreferences preferences;

   public abstract void onFetchFailed(String s, String s1);
   public abstract void onFetchSucceeded(Map map, String appLocation, String s2);

   public BaseSurveyFetcher(Activity activity, SurveyCallback callback, int requestId, int surveyIndex, String location)
   {
      preferences = activity.getSharedPreferences("com.survey.one.library.shared.preference", Context.MODE_PRIVATE);
      this.activity = activity;
      // requestId is static, so each new fetcher overwrites the single value that pending fetches
      // compare against to tell whether they are outdated.
      this.requestId = requestId;
      this.callback = callback;
      this.surveyIndex = surveyIndex;
      this.location = location;
   }
}
