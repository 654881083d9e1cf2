package com.zenrilia.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose responses get a cache entry and whose headers carry the stored token and an
 * authorization value.
 */
public class CachingRequest extends com.a.a.q {
    private Context context;
    private final com.a.a.w<com.a.a.n> listener;

    public CachingRequest(Context context, int method, String url, com.a.a.w<com.a.a.n> listener,
                          com.a.a.v errorListener) {
        super(method, url, errorListener);

        this.listener = listener;
        this.context = context;
    }

    @Override
    protected final void a(Object response) {
        listener.a((com.a.a.n) response);
    }

    // Caches the response for the server's max-age, at most one day.
    @Override
    protected final com.a.a.u<com.a.a.n> a(com.a.a.n response) {
        try {
            Map<String, String> headers = response.c;

            long now;
            int maxAge = 0;
            com.a.a.c cacheHeader = null;

            try {
                // Expects "max-age=N" with nothing after N, so "max-age=3600" gives 3600. A
                // missing header, or a value like "max-age=3600, public", throws, and the response
                // is returned with no cache entry.
                maxAge = Integer.parseInt(headers.get("Cache-Control").split("=")[1]);
                cacheHeader = com.a.a.a.i.a(response);
                if (cacheHeader == null) {
                    cacheHeader = new com.a.a.c();
                }
                // The 86400-second cap also keeps maxAge * 1000 within int range (at most
                // 86,400,000).
                if (maxAge > 86400) {
                    maxAge = 86400;
                }
                now = System.currentTimeMillis();
                // Soft and hard expiry are set to the same instant.
                final long softExpire = now + (maxAge * 1000);
                final long ttl = now + (maxAge * 1000);

                cacheHeader.a = response.b;
                cacheHeader.e = softExpire;
                cacheHeader.f = ttl;
                cacheHeader.g = response.c;

                return com.a.a.u.a(response, cacheHeader);

            } catch (Exception e) {
                return com.a.a.u.a(response, null);
            }

        } catch (Exception e) {
            return com.a.a.u.a(response, null);
        }
    }

    @Override
    public final Map<String, String> h() {

        // Each header is added separately, so a failure building one leaves the other in place.
        Map<String, String> params = new HashMap<String, String>();
        try {
            String ans = Utility.decode(PreferenceManager.getDefaultSharedPreferences(context).getString("token",""));
            ans = AesUtils.decrypt(ans, "AES_KEY_PLACEHOLDER");
            params.put("sd", ans);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            // Device id and IMEI are joined by a fixed separator, encrypted, then prefixed with
            // "Basic ".
            String token = AesUtils.encrypt(Utility.getDeviceId() + "#AUTH_SALT_PLACEHOLDER#" + Utility.getImei(context), "AES_KEY_PLACEHOLDER");
            params.put("Authorization", "Basic " + token);
        } catch (Exception e) {}

        return params;
    }
}
