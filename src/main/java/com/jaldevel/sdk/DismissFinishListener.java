/*
 * Dialog button handler that dismisses the activity's upload dialog and then finishes the
 * activity; UploadResultHandler attaches it to the success dialog's Ok button.
 */
package com.jaldevel.sdk;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnClickListener {
    private JaldevelActivity activity;
    
    DismissFinishListener(JaldevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.uploadDialog.dismiss();
        this.activity.finish();
    }
}
