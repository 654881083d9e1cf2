/*
 * CachingRequest for an ApiClient using method 0, which is GET in Volley's Request.Method; it adds
 * only the owner reference.
 */
package com.zenrilia.utils;

import android.content.Context;

final class GetRequest extends CachingRequest {
    final ApiClient owner;

    GetRequest(ApiClient client, Context context, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(context, 0, url, listener, errorListener);
        owner = client;
    }
}
