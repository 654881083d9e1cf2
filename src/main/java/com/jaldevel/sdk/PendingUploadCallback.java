/*
 * Handles the reply to a pending-survey upload: on success it notifies the uploader and then
 * clears the stored pending responses; on failure it notifies the uploader and leaves them stored.
 */
package com.jaldevel.sdk;

import android.content.SharedPreferences;

final class PendingUploadCallback extends HttpPostTask
{
   private PendingSurveyUploader uploader;

   PendingUploadCallback(PendingSurveyUploader uploader)
   {
      this.uploader = uploader;
   }

   @Override
   public final void onResult(String response)
   {
      if (PendingSurveyUploader.isSuccessResponse(response))
      {

         uploader.onUploadSucceeded();
         SharedPreferences sharedpreferences = uploader.preferences;
         SharedPreferences.Editor editor = sharedpreferences.edit();
         editor.putString("pending_survey_string", "");
         editor.commit();
      }
      else
      {
         uploader.onUploadFailed();
      }
   }
}
