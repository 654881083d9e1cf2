/*
 * A Volley request that hands back the raw NetworkResponse and decides its own cache lifetime.
 * parseNetworkResponse reads a max-age from the Cache-Control header, caps it, and builds a cache
 * entry whose soft and hard expiry are both now plus that age; any parse problem returns the
 * response uncached. getHeaders adds two request headers built from stored preferences and device
 * identifiers, and deliverResponse passes the result to the supplied listener.
 */
package com.zenrilia.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

public class CachingRequest extends com.android.volley.Request<com.android.volley.NetworkResponse> {
    private Context context;
    private final com.android.volley.Response.Listener<com.android.volley.NetworkResponse> listener;

    public CachingRequest(Context context, int method, String url, com.android.volley.Response.Listener<com.android.volley.NetworkResponse> listener,
                          com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        this.listener = listener;
        this.context = context;
    }

    @Override
    protected final void deliverResponse(com.android.volley.NetworkResponse response) {
        listener.onResponse(response);
    }

    // Caches the response for the server's max-age, at most one day.
    @Override
    protected final com.android.volley.Response<com.android.volley.NetworkResponse> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        try {
            Map<String, String> headers = response.headers;

            long now;
            int maxAge = 0;
            com.android.volley.Cache.Entry cacheHeader = null;

            try {
                // Takes the text after the first "=", so "max-age=600" gives 600; a missing
                // header, no "=", extra directives such as "max-age=600, public", or a non-number
                // throw and fall to the uncached path.
                maxAge = Integer.parseInt(headers.get("Cache-Control").split("=")[1]);
                cacheHeader = com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response);
                if (cacheHeader == null) {
                    cacheHeader = new com.android.volley.Cache.Entry();
                }
                if (maxAge > 86400) {
                    maxAge = 86400;
                }
                now = System.currentTimeMillis();
                // maxAge * 1000 is int arithmetic, which fits because maxAge is capped at 86400
                // (86,400,000 ms); a negative max-age gives an expiry already in the past.
                final long softExpire = now + (maxAge * 1000);
                final long ttl = now + (maxAge * 1000);

                // These fields overwrite whatever parseCacheHeaders derived, so data, headers and
                // both expiry times match this response.
                cacheHeader.data = response.data;
                cacheHeader.softTtl = softExpire;
                cacheHeader.ttl = ttl;
                cacheHeader.responseHeaders = response.headers;

                return com.android.volley.Response.success(response, cacheHeader);

            } catch (Exception e) {
                // A null cache entry tells Volley not to cache; the response is still delivered as
                // a success.
                return com.android.volley.Response.success(response, null);
            }

        } catch (Exception e) {
            return com.android.volley.Response.success(response, null);
        }
    }

    @Override
    public final Map<String, String> getHeaders() {

        Map<String, String> params = new HashMap<String, String>();
        try {
            // The stored "token" preference is decoded, decrypted and sent as the "sd" header; if
            // either step fails the header is left out and the stack trace printed.
            String ans = AppUtils.decodeToken(PreferenceManager.getDefaultSharedPreferences(context).getString("token",""));
            ans = AesUtils.decrypt(ans, "AES_KEY_PLACEHOLDER");
            params.put("sd", ans);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            // Authorization carries the encrypted join of device id and IMEI around a fixed
            // separator, prefixed with "Basic "; a failure silently drops this header.
            String token = AesUtils.encrypt(AppUtils.getDeviceId() + "#AUTH_SALT_PLACEHOLDER#" + AppUtils.getImei(context), "AES_KEY_PLACEHOLDER");
            params.put("Authorization", "Basic " + token);
        } catch (Exception e) {}

        return params;
    }
}
