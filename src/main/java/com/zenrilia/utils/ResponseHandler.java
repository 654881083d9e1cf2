/*
 * Volley success listener for an ApiClient request. It decodes the NetworkResponse body as UTF-8
 * and passes it to the client's callback with this request's tag. Then, if closeOnSuccess is set,
 * it closes the dialog and the loading indicator. Any exception along the way is caught and
 * ignored.
 */
package com.zenrilia.utils;

import android.app.Dialog;

final class ResponseHandler implements com.android.volley.Response.Listener {
    final ApiClient owner;
    final String tag;
    final Boolean closeOnSuccess;
    final Dialog dialog;
    final LoadingDialog loading;

    ResponseHandler(ApiClient client, String tag, Boolean closeOnSuccess, Dialog dialog, LoadingDialog loading) {
        owner = client;
        this.tag = tag;
        this.closeOnSuccess = closeOnSuccess;
        this.dialog = dialog;
        this.loading = loading;
    }

    @Override
    public final void onResponse(Object obj) {
        com.android.volley.NetworkResponse response = (com.android.volley.NetworkResponse) obj;
        try {
            String data = new String(response.data, "UTF-8");
            // Without a callback this returns before the dialogs are touched, so they stay open
            // even when closeOnSuccess is true.
            if (owner.callback == null) {
                return;
            }
            owner.callback.onResult(data, tag);
            if (closeOnSuccess) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                try {
                    loading.hide();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
    }
}
