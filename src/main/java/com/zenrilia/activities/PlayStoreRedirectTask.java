package com.zenrilia.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import in.freeb.app.R;

import java.io.IOException;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import com.zenrilia.utils.AesUtils;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.NetworkUtils2;

/**
 * The app store redirect task
 *
 */
public final class PlayStoreRedirectTask extends AsyncTask<String, Void, Void> {

    final ActivityShareAppsDetail activity;
    /**
     * requestUrl keeps the raw input once it is non-empty; otherwise it is left as an empty
     * string.
     */
    String requestUrl = "";
    /**
     * Stays null unless the final response is 200; onPostExecute treats null as failure.
     */
    String resolvedUrl;
    private String packageId;

    public PlayStoreRedirectTask(ActivityShareAppsDetail activity) {
        super();
        this.activity = activity;
    }

    // Override methods
    @Override
    protected final Void doInBackground(String... params) {
        return this.resolveRedirect(params);
    }

    @Override
    protected final void onPostExecute(Void result) {
        this.activity.findViewById(R.id.redirection_bar).setVisibility(View.GONE);
        try {

            // null covers an empty input url, a non-200 reply and any exception in
            // resolveRedirect; a url that neither starts with market nor contains a
            // play.google.com host string goes to the last else.
            if (this.resolvedUrl == null) {

                // Something went wrong
                new AlertDialog.Builder(this.activity).setMessage("Something went wrong.Please try " +
                    "again later").setPositiveButton(android.R.string.ok, new RedirectErrorDialogListenerAlt(this)).show();
            } else if ((this.resolvedUrl.startsWith("market")) || this.resolvedUrl.contains("https://play.google.com") ||
                this.resolvedUrl.contains("http://play.google.com")) {
                // Check if we got a valid url or not

                // Extract the package id
                boolean hasPackageId = false;
                try {
                    // For a url ending in "details?id=com.example.app", this yields
                    // "com.example.app"; an id after another parameter is found by "&id=", and a
                    // url with no id opens nothing.
                    int idIndex = this.resolvedUrl.indexOf("?id=");
                    if (idIndex == -1) {
                        idIndex = this.resolvedUrl.indexOf("&id=");
                    }
                    if (idIndex != -1) {
                        // Everything after the four characters of ?id= or &id= is kept, so
                        // details?id=a.b&hl=en yields a.b&hl=en and the later parameters go on to
                        // the store.
                        this.packageId = this.resolvedUrl.substring(idIndex + 4);
                        hasPackageId = true;
                    }
                } catch (Exception e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                }

                if (hasPackageId) {
                    try {
                        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                            this.packageId)));
                    } catch (ActivityNotFoundException anfe) {

                        // Fall back to the store web page
                        try {
                            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + this.packageId)));
                        } catch (Exception e) {
                            com.crashlytics.android.Crashlytics.logException(e);
                        }
                    } catch (Exception e) {
                        try {
                            Toast.makeText(this.activity,
                                "No application found to perform this action",
                                Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            com.crashlytics.android.Crashlytics.logException(ex);
                        }
                    }
                }
            } else {
                // A non-store url shows the same message; this listener's click is empty, so OK
                // only closes the dialog.
                new AlertDialog.Builder(this.activity).setMessage("Something went wrong.Please try " +
                    "again later").setPositiveButton(android.R.string.ok, new RedirectErrorDialogListener(this)).show();
            }
        } catch (Exception e) {
        }

        super.onPostExecute(result);
    }

    // Show the loading bar
    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the bar shows while the request is in
        // flight.
        this.activity.findViewById(R.id.redirection_bar).setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    /**
     * Always returns null, and results travel only through requestUrl and resolvedUrl. Only
     * strings[0] is read, and an empty string skips the request.
     */
    private Void resolveRedirect(String... strings) {
        try {
            if (!strings[0].equals("")) {
                this.requestUrl = strings[0];
                HttpParams httpParameters = new BasicHttpParams();
                int timeoutConnection;
                int timeoutSocket;

                // When isFastNetwork is false, both timeouts are 40000 ms (40 s) instead of 30000
                // ms (30 s).
                if (NetworkUtils2.isFastNetwork(this.activity)) {
                    timeoutConnection = 30000;
                    timeoutSocket = 30000;
                } else {
                    timeoutConnection = 40000;
                    timeoutSocket = 40000;
                }

                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient mHttpClient = new DefaultHttpClient(
                    httpParameters);
                mHttpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
                    System.getProperty("http.agent"));
                mHttpClient.setRedirectHandler(new AppRedirectHandler(this.activity));
                // Rebuilding through the multi-argument URI constructor percent-encodes characters
                // such as spaces in the path and query; malformed input throws and ends in the
                // outer catch.
                URL url = new URL(com.zenrilia.utils.ApiClient.resolveUrl(strings[0]));
                URI uri = new URI(
                    url.getProtocol(),
                    url.getUserInfo(),
                    url.getHost(),
                    url.getPort(),
                    url.getPath(),
                    url.getQuery(),
                    url.getRef());
                url = uri.toURL();
                HttpGet request = new HttpGet(url.toString());

                // A token that cannot be decoded or decrypted just leaves out the sd header; the
                // Authorization header below is skipped the same way.
                try {
                    request.setHeader("sd", AesUtils.decrypt(AppUtils.decodeToken(PreferenceManager.getDefaultSharedPreferences(
                        this.activity.activity).getString("token", "")),
                        "ENCRYPTION_KEY_PLACEHOLDER"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.setHeader("Authorization", "Basic " + AesUtils.encrypt(AppUtils.getUserId() +
                        "#AUTH_SALT_PLACEHOLDER#" + AppUtils.getDeviceId(this.activity.activity), "ENCRYPTION_KEY_PLACEHOLDER"));
                } catch (Exception e) {
                }

                // After execute, this context holds the last request and target host, reflecting
                // any redirects that were followed.
                HttpContext localContext = new BasicHttpContext();
                try {
                HttpResponse response = mHttpClient.execute(request, localContext);

                // Any status but 200 becomes an IOException, which the outer catch discards, so
                // resolvedUrl stays null.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpUriRequest currentReq = (HttpUriRequest) localContext
                        .getAttribute(ExecutionContext.HTTP_REQUEST);
                    HttpHost currentHost = (HttpHost) localContext
                        .getAttribute(ExecutionContext.HTTP_TARGET_HOST);
                    // A relative request URI gets the target host's URI string as a prefix, so a
                    // path-only final request still gives a full url.
                    String currentUrl = currentReq.getURI().isAbsolute() ?
                        currentReq.getURI().toString()
                        : (currentHost.toURI() + currentReq.getURI());
                    this.resolvedUrl = currentUrl;
                } else {
                    throw new IOException(response.getStatusLine().toString());
                }
                } finally {
                    // Shutdown runs in finally, releasing connections whether execute succeeds,
                    // gets a non-200 status or throws.
                    mHttpClient.getConnectionManager().shutdown();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
