/*
 * Resolves an offer link off the UI thread, then acts on where the link ends up. onPreExecute
 * calls showPlayStoreDialog(true). doInBackground sends one GET, lets OfferRedirectHandler steer
 * redirects, and stores the last URL reached in redirectUrl. onPostExecute, back on the UI thread,
 * opens a store page, an apk link or an intent's package page, or else shows a slow-load warning.
 */
package com.zenrilia.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.zenrilia.utils.AesUtils;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.NetworkUtils2;

import in.freeb.app.R;

import java.io.IOException;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public final class RedirectResolveTask extends AsyncTask<String, Void, Void> {
    /**
     * Null after doInBackground means nothing was resolved. Any other value selects one of
     * onPostExecute's branches.
     */
    String redirectUrl;
    String originalUrl = "";
    private String offerId;
    final ActivityOfferDetail offerDetail;
    
    public RedirectResolveTask(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    // Requests the offer URL and records the final URL reached after redirects
    @Override
    protected final Void doInBackground(String... params) {
        // Timeouts are in milliseconds: 30,000 when NetworkUtils2 reports a network and 40,000
        // otherwise, for both connecting and each socket read.
        int timeOutValue, timeOutValue1;
        
        try {
            // An empty first argument returns with redirectUrl null, so the warning follows.
            // Calling execute with no arguments throws here and takes the catch path instead.
            if (params[0].equals("")) {
                return null;
            }

            originalUrl = params[0];

            URL url = new URL(com.zenrilia.utils.ApiClient.resolveUrl(params[0]));
            // Rebuilding the URL with the multi-argument URI constructor quotes characters that
            // are illegal in a URI; for example, the path /a b becomes /a%20b.
            URL resolveUrl = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                    url.getPath(), url.getQuery(), url.getRef()).toURL();

            HttpParams httpConnectionParams = new BasicHttpParams();
            if (NetworkUtils2.isNetworkAvailable(offerDetail)) {
                timeOutValue1 = 30 * 1000;
                timeOutValue = 30 * 1000;
            } else {
                timeOutValue1 = 40 * 1000;
                timeOutValue = 40 * 1000;
            }

            HttpConnectionParams.setConnectionTimeout(httpConnectionParams, timeOutValue1);
            HttpConnectionParams.setSoTimeout(httpConnectionParams, timeOutValue);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpConnectionParams);
            httpClient.getParams().setParameter("http.useragent", System.getProperty("http.agent"));

            httpClient.setRedirectHandler(new OfferRedirectHandler(offerDetail));

            HttpGet httpGet = new HttpGet(resolveUrl.toString());

            String tokenHeader = null;
            // The sd value is the stored token after AppUtils.decodeToken and AES decryption. If
            // either step throws, the header is left out.
            try {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(offerDetail.activity);
                String tokenEncrypted = prefs.getString("token", "");
                String t = AppUtils
                        .decodeToken(tokenEncrypted);
                String tokenDecrypted = AesUtils.decrypt(t, "ENCRYPTION_KEY_PLACEHOLDER");
                tokenHeader = tokenDecrypted;
            } catch(Exception exp) {
                exp.printStackTrace();
            }

            String authorizationHeader = null;
            try {
                // Authorization is "Basic " plus the AES-encrypted join of user id, a fixed string
                // and app version. A failure leaves the value null and the header out.
                String authHeader = AppUtils.getUserId() + "AUTH_SALT_PLACEHOLDER" + AppUtils.getAppVersion(offerDetail.activity);
                String appendedValueEncrypted = AesUtils.encrypt(authHeader, "ENCRYPTION_KEY_PLACEHOLDER");
                authorizationHeader = "Basic "+ appendedValueEncrypted;
            } catch(Exception exp) {
            }

            String appServerHost = null;
            try {
                // The app server is the host of the history-page URL from buildUrl. If that fails,
                // serverHost is null and no request gets either header.
                appServerHost = Uri.parse(AppUtils.buildUrl(offerDetail, "fetchTranxHistoryPage?")).getHost();
            } catch(Exception exp) {
            }

            final String sdValue = tokenHeader;
            final String authorizationValue = authorizationHeader;
            final String serverHost = appServerHost;

            // The session headers only go to the app's own server, including on redirects
            httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
                @Override
                public void process(HttpRequest request, HttpContext context) {
                    // Because the headers are removed before anything is set, a request to a
                    // non-matching host ends up with neither header.
                    request.removeHeaders("sd");
                    request.removeHeaders("Authorization");
                    HttpHost target = (HttpHost) context.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
                    // Host names compare case-insensitively and without ports, so a target of
                    // API.Host.example:8443 matches a server host of api.host.example.
                    if (target != null && serverHost != null && serverHost.equalsIgnoreCase(target.getHostName())) {
                        if (sdValue != null) {
                            request.setHeader("sd", sdValue);
                        }
                        if (authorizationValue != null) {
                            request.setHeader("Authorization", authorizationValue);
                        }
                    }
                }
            });

            HttpContext httpContext = new BasicHttpContext();
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet, httpContext);

                // A final status other than 200 becomes an IOException and takes the same catch
                // path as a network error.
                if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
                    throw new IOException(httpResponse.getStatusLine().toString());

                HttpUriRequest originalUrlReq = (HttpUriRequest) httpContext.getAttribute(ExecutionContext.HTTP_REQUEST);
                HttpHost siteRootUrlReq = (HttpHost) httpContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);

                redirectUrl = originalUrlReq.getURI().isAbsolute() ? 
                        originalUrlReq.getURI().toString() : siteRootUrlReq.toURI() + originalUrlReq.getURI();
            } finally {
                // The client is created per task, so its connection manager is shut down whether
                // execute succeeded or threw.
                httpClient.getConnectionManager().shutdown();
            }
        } catch(Exception exp) {
            // On failure, a set enabled flag makes sharedText the result. The flag is then cleared
            // and sharedText emptied, so this happens only once.
            if(offerDetail.enabled) {
                redirectUrl = offerDetail.sharedText;
                offerDetail.enabled = false;
                offerDetail.sharedText = "";
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // Runs on the UI thread and reverses the showPlayStoreDialog(true) from onPreExecute
        // before any branch runs.
        offerDetail.showPlayStoreDialog(false);

        offerDetail.findViewById(R.id.redirection_bar).setVisibility(View.GONE);

        try {
            if(redirectUrl != null) {
                if(redirectUrl.startsWith("market") || redirectUrl.contains("https://play.google.com")
                        || redirectUrl.contains("http://play.google.com")) {
                    try {
                        int storeUrlIndex = redirectUrl.indexOf("?id=");

                        if(storeUrlIndex == -1) {
                            storeUrlIndex = redirectUrl.indexOf("&id=");
                            if(storeUrlIndex == -1) {
                                // A store URL without an id gets the warning. return skips only
                                // the base onPostExecute, which AsyncTask leaves empty.
                                new AlertDialog.Builder(offerDetail)
                                .setMessage("It is taking more than expected time to load the offer, please check back later.")
                                .setPositiveButton(android.R.string.ok, new ShareDialogOkListener(this)).show();
                                return;
                            }
                            offerId = redirectUrl.substring(storeUrlIndex + 4);
                        } else {
                            offerId = redirectUrl.substring(storeUrlIndex + 4);
                        }

                        try {
                            // The store app is tried first. On ActivityNotFoundException the web
                            // store page is opened, and a failure there is logged by the
                            // surrounding catch.
                            offerDetail.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + offerId)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            offerDetail.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + offerId)));
                        } catch(Exception exp) {
                            Toast.makeText(offerDetail, "No application found to perform this action",
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch(Exception exp) {
                        com.crashlytics.android.Crashlytics.logException(exp);
                    }
                } else if(redirectUrl != null && redirectUrl.contains(".apk")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                        offerDetail.startActivity(intent);
                    } catch(Exception exp) {
                        com.crashlytics.android.Crashlytics.logException(exp);
                    }
                } else if (redirectUrl != null && redirectUrl.startsWith("intent://")) {
                    try {
                        // Only the parsed intent's package is used, to open its store page;
                        // failures are printed.
                        Intent intent = Intent.parseUri(redirectUrl, Intent.URI_INTENT_SCHEME);
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        offerDetail.startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other final URL, such as a plain web page, is not opened; the user gets
                    // the warning.
                    new AlertDialog.Builder(offerDetail)
                    .setMessage("It is taking more than expected time to load the offer, please check back later.")
                    .setPositiveButton(android.R.string.ok, new ShareDialogOkListener(this)).show();
                }
            } else {
                new AlertDialog.Builder(offerDetail)
                .setMessage("It is taking more than expected time to load the offer, please check back later.")
                .setPositiveButton(android.R.string.ok, new ShareDialogCancelListener(this)).show();
            }
        } catch(Exception exp) {
        }

        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        // A fresh ProgressDialog is stored on the activity but is not shown here. A failure in
        // showPlayStoreDialog is swallowed, and the task still runs.
        offerDetail.progressDialog = new ProgressDialog(offerDetail.activity);
        offerDetail.findViewById(R.id.redirection_bar).setVisibility(View.GONE);

        try {
            offerDetail.showPlayStoreDialog(true);
        } catch(Exception exp) {
        }

        super.onPreExecute();
    }
}
