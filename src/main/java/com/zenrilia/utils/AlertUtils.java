/*
 * Shows a non-cancelable alert, so back presses and outside taps leave it open; its OK button has
 * an empty listener and just closes the dialog.
 */
package com.zenrilia.utils;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertUtils {

    public static void showAlert(Context context, String title, String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new NoOpClickListener());
        alertDialog.show();
    }
}
