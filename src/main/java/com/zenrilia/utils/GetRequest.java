package com.zenrilia.utils;

import android.content.Context;

final class GetRequest extends CachingRequest {
    final ApiClient owner;

    GetRequest(ApiClient client, Context context, String url, com.a.a.w listener, com.a.a.v errorListener) {
        super(context, 0, url, listener, errorListener);
        owner = client;
    }
}
