/*
 * Reacts to the result of uploading pending survey responses. Both paths hide the upload dialog
 * and show a non-cancellable alert. On success, unless the user was disqualified, it reports the
 * reward to the static survey callback, and Ok dismisses and finishes. On failure, Retry shows the
 * upload dialog again and re-uploads, while Quit cancels the survey and finishes.
 */
package com.jaldevel.sdk;

import android.app.AlertDialog;
import android.content.Context;

final class UploadResultHandler extends PendingSurveyUploader {
    private JaldevelActivity activity;
    
    @Override
    final void onUploadSucceeded() {
        this.activity.uploadDialog.hide();
        if (!this.activity.userDisqualified) {
            // Only a case-insensitive "yes" reports the reward; any other value saves with 0 and
            // an empty currency. rewardValue must be numeric, or parseInt throws.
            if (this.activity.rewardEnabled.equalsIgnoreCase("yes")) {
                SurveyCallback callback = JaldevelActivity.surveyApi;
                String location = JaldevelActivity.appLocation;
                callback.saveResponse(Integer.parseInt(this.activity.rewardValue), this.activity.rewardCurrency, this.activity.requestTokenId);
            } else {
                SurveyCallback callback = JaldevelActivity.surveyApi;
                String location = JaldevelActivity.appLocation;
                callback.saveResponse(0, "", this.activity.requestTokenId);
            }
        }

        AlertDialog dialog = (new AlertDialog.Builder(this.activity.hostActivity)).setPositiveButton("Ok", new DismissFinishListener(this.activity)).create();
        // Back presses and outside touches cannot close it, so the user must press a button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("Success !");
        dialog.setMessage("Thank your for your time. Your response has been uploaded successfully");
        dialog.show();
    }
    
    @Override
    final void onUploadFailed() {
        this.activity.uploadDialog.hide();
        AlertDialog dialog = (new AlertDialog.Builder(this.activity.hostActivity)).setPositiveButton("Retry", new RetrySurveyListener(this.activity)).setNegativeButton("Quit", new QuitSurveyListener(this.activity)).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("Failure !");
        dialog.setMessage("Sorry, but your response did not get uploaded. Please try again.");
        dialog.show();
    }
    
    UploadResultHandler(JaldevelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
