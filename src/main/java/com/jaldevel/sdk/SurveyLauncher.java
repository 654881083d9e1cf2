/*
 * Runnable that opens the survey screen for a prepared survey and then notifies SurveyManager that
 * the survey was launched.
 */
package com.jaldevel.sdk;

import android.content.Intent;

import java.util.Map;

/**
 * Static fields hand the survey to JaldevelActivity. They are set before startActivity, which only
 * queues the launch.
 */
final class SurveyLauncher implements Runnable
{
	private SurveyManager manager;
	private String surveyId;
	
   SurveyLauncher(SurveyManager manager, String surveyId)
   {
      this.manager = manager;
      this.surveyId = surveyId;
   }

   public final void run()
   {
      Intent intent = new Intent(manager.activity, JaldevelActivity.class);
      JaldevelActivity.appActivity = manager.activity;
      // Looks up the settings map stored under surveyId; an id with no stored map passes null.
      JaldevelActivity.surveyParams = (Map)manager.surveyMaps.get(surveyId);
      JaldevelActivity.sessionCounter = SurveyManager.sessionCounter;
      // appLocation receives the same key that was used for the map lookup.
      JaldevelActivity.appLocation = surveyId;
      JaldevelActivity.surveyApi = SurveyManager.callback;
      JaldevelActivity.responseUploader = SurveyManager.responseUploader;
      manager.activity.startActivity(intent);
      SurveyManager.onSurveyLaunched(manager);
   }
}
