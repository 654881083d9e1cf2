/*
 * Volley error listener for an ApiClient request. It reports the error's text to the client's
 * callback, if one is set, under the fixed tag "-111", then tries to close both the dialog and the
 * loading indicator.
 */
package com.zenrilia.utils;

import android.app.Dialog;

final class ErrorHandler implements com.android.volley.Response.ErrorListener {
    final ApiClient owner;
    final Dialog dialog;
    final LoadingDialog loading;

    ErrorHandler(ApiClient client, Dialog dialog, LoadingDialog loading) {
        owner = client;
        this.dialog = dialog;
        this.loading = loading;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        if (owner.callback != null) {
            owner.callback.onResult(error.toString(), "-111");
        }
        // Separate try blocks let the loading indicator still be hidden if dismissing the dialog
        // throws.
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        try {
            loading.hide();
        } catch (Exception ignored) {
        }
    }
}
