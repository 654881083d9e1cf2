/*
 * Retry button handler for the upload-failure dialog: it shows the upload dialog again and has the
 * activity upload its pending surveys once more.
 */
package com.jaldevel.sdk;

import android.content.DialogInterface;

final class RetrySurveyListener implements DialogInterface.OnClickListener {
    private JaldevelActivity activity;
    
    RetrySurveyListener(JaldevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.uploadDialog.show();
        this.activity.uploadPendingSurveys();
    }
}
