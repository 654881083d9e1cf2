package com.zenrilia.utils;

import android.app.Dialog;

final class ResponseHandler implements com.a.a.w {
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
    public final void a(Object obj) {
        com.a.a.n response = (com.a.a.n) obj;
        try {
            String data = new String(response.b, "UTF-8");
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
