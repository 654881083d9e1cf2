/*
 * Uploads pending survey responses and reports the outcome to the static SurveyManager callback,
 * granting the survey's reward on success when rewards are enabled.
 */
package com.jaldevel.sdk;

import android.content.Context;

final class RewardUploader extends PendingSurveyUploader
{
   private String surveyType;
   private String rewardCurrency;
   private String rewardEnabled;
   private String rewardValue;
   private String surveyId;

   RewardUploader(Context context, String rewardEnabled, String surveyType, String rewardValue,
      String rewardCurrency, String surveyId)
   {
      super(context);
      this.rewardEnabled = rewardEnabled;

      this.surveyType = surveyType;
      this.rewardValue = rewardValue;
      this.rewardCurrency = rewardCurrency;
      this.surveyId = surveyId;
   }

   @Override
   void onUploadSucceeded()
   {
      // rewardEnabled is compared with "yes" in any case, and rewardValue must then parse as an
      // int, so "50" grants 50; otherwise a zero reward with an empty currency is saved.
      if(rewardEnabled.equalsIgnoreCase("yes"))
         SurveyManager.callback.saveResponse(Integer.parseInt(rewardValue), rewardCurrency, surveyId);
      else
         SurveyManager.callback.saveResponse(0, "", surveyId);
   }

   @Override
   void onUploadFailed() {
      SurveyManager.callback.cancelSurvey();

   }
}
