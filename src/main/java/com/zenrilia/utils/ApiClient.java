package com.zenrilia.utils;

import android.app.Activity;
import android.content.Context;

import com.zenrilia.application.LaddooApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's server requests through the shared Volley queue and hands each reply to the
 * ResultCallback: the body with the request's tag, "NETWORK_UNAVAILABLE" with tag "404" when
 * there is no connection, and the error text with tag "-111" when the request fails. With
 * showProgress a "Please wait" dialog stays up until the reply.
 */
public class ApiClient {

    /** Java system property that points every API URL at another server (scheme, host, port). */
    public static final String API_URL_PROPERTY = "freeb.api.url";

    ResultCallback callback;
    Map<String, String> params = new HashMap<String, String>();
    private final Context context;

    public ApiClient(ResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /** POSTs params as a form to url. */
    public void sendRequest(String url, Boolean showProgress, HashMap<String, String> params, String tag) {
        send(1, url, showProgress, params, tag);
    }

    /** GETs url, whose query already holds the parameters. */
    public void sendRequest(String url, Boolean showProgress, String tag) {
        send(0, url, showProgress, null, tag);
    }

    private void send(int method, String url, Boolean showProgress, HashMap<String, String> requestParams, String tag) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onResult("NETWORK_UNAVAILABLE", "404");
            }
            return;
        }
        // Each request gets its own carrier, so a second request from the same client can't
        // replace the parameters of one still waiting in the queue.
        ApiClient carrier = new ApiClient(callback, context);
        carrier.params = requestParams == null ? new HashMap<String, String>() : requestParams;
        boolean progress = showProgress != null && showProgress;
        LoadingDialog loading = null;
        if (progress && context instanceof Activity && !((Activity) context).isFinishing()) {
            try {
                loading = new LoadingDialog(context);
                loading.show();
            } catch (Exception e) {
                loading = null;
            }
        }
        // The handlers' extra Dialog is for callers with their own; the LoadingDialog is this one's.
        ResponseHandler onReply = new ResponseHandler(carrier, tag, progress, null, loading);
        ErrorHandler onError = new ErrorHandler(carrier, null, loading);
        CachingRequest request = method == 1
                ? new PostRequest(carrier, context, resolveUrl(url), onReply, onError)
                : new GetRequest(carrier, context, resolveUrl(url), onReply, onError);
        LaddooApplication.getInstance(context).addToRequestQueue(request);
    }

    /**
     * The one place the app's HTTP code reads the API URL setting: with the system property
     * freeb.api.url set (e.g. http://127.0.0.1:8099), the url's scheme, host and port are swapped
     * for it; unset, the url is returned as it is.
     */
    public static String resolveUrl(String url) {
        String base = System.getProperty(API_URL_PROPERTY);
        if (base == null || base.trim().length() == 0 || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0 || !url.regionMatches(true, 0, "http", 0, 4)) {
            return url;
        }
        int pathStart = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, scheme + 3);
            if (i >= 0 && i < pathStart) {
                pathStart = i;
            }
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(pathStart);
    }
}
