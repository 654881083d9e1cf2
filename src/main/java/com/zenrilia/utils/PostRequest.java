/*
 * CachingRequest using method 1, which is POST in Volley's Request.Method, whose form parameters
 * are the owning ApiClient's params map.
 */
package com.zenrilia.utils;

import android.content.Context;

import java.util.Map;

final class PostRequest extends CachingRequest {
    final ApiClient owner;

    PostRequest(ApiClient client, Context context, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(context, 1, url, listener, errorListener);
        owner = client;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> params = owner.params;
        // Replace null values with empty strings
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                params.put(entry.getKey(), "");
            }
        }
        return params;
    }
}
