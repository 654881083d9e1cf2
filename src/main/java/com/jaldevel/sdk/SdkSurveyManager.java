/*
 * Concrete SurveyManager that adds nothing to the base constructor's behavior.
 */
package com.jaldevel.sdk;

import android.app.Activity;

final class SdkSurveyManager extends SurveyManager
{
   SdkSurveyManager(Activity activity, SurveyCallback callback)
   {
      super(activity, callback);
   }
}
