/*
 * Wraps one non-cancelable "Please wait" ProgressDialog made at construction. show and hide
 * display and dismiss that same dialog, so an instance can be shown again after hiding.
 */
package com.zenrilia.utils;

import android.app.ProgressDialog;
import android.content.Context;

public final class LoadingDialog {
    private ProgressDialog dialog;
    private Context context;

    public LoadingDialog(Context context) {
        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        dialog.dismiss();
    }

    public final void show() {
        dialog.show();
    }

    public final void hide() {
        dialog.dismiss();
    }
}
