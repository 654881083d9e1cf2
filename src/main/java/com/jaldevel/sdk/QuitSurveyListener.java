/*
 * Quit button handler for the upload-failure dialog: it dismisses the upload dialog, tells the
 * static survey callback the survey was cancelled, and finishes the activity.
 */
package com.jaldevel.sdk;

import android.content.DialogInterface;

final class QuitSurveyListener implements DialogInterface.OnClickListener {
    private JaldevelActivity activity;
    
    QuitSurveyListener(JaldevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.uploadDialog.dismiss();
        SurveyCallback callback = JaldevelActivity.surveyApi;
        String location = JaldevelActivity.appLocation;
        callback.cancelSurvey();
        this.activity.finish();
    }
}
