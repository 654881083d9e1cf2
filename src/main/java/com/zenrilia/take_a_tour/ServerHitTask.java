/*
 * Background task that sends device details to a remote endpoint and stores a flag in preferences
 * when the reply is good. hitServer builds a GET query from device id, manufacturer, model, app
 * version, email, OS release, IMEI and package name. Every value except the package name is
 * URL-encoded, and the request uses the platform's http.agent property as its user agent.
 * onPostExecute does nothing, so other code can see the outcome only through that flag.
 */
package com.zenrilia.take_a_tour;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.PrefsUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

final class ServerHitTask extends AsyncTask<Void, Void, Void>{

  final MobileNumberFragment tour;

  ServerHitTask(final MobileNumberFragment tour) {
    this.tour = tour;
  }
  @Override
  protected final Void doInBackground(final Void... inputParms) {  
    // Runs on the AsyncTask worker thread, which keeps the network call off the UI thread; the
    // result is always null.
    return hitServer();
  }

  @Override
  protected final void onPostExecute(final Void result) {
  }
  
  private Void hitServer() {
    // The fragment's context supplies the app version, email, IMEI, package name and the
    // preferences store.
    Context context = tour.context;
    try {
      String url = "https://m.tourapp.example/appmdn?"
          + "deviceId="
          + AppUtils.urlEncode(AppUtils.getDeviceId())
          + "&handsetMake="
          + AppUtils.urlEncode(android.os.Build.MANUFACTURER)
          + "&handsetModel="
          + AppUtils.urlEncode(android.os.Build.MODEL)
          + "&mobileAppVersion="
          + AppUtils.urlEncode(AppUtils.getAppVersion(context))
          + "&emailId=" + AppUtils.urlEncode(AppUtils.getEmailId(context))
          + "&mobileOs=Android"
          + AppUtils.urlEncode(android.os.Build.VERSION.RELEASE)
          + "&imei="
          + AppUtils.urlEncode(AppUtils.getImei(context))
              + "&udf6=" + context.getPackageName();
      HttpClient httpclient = new DefaultHttpClient();
      httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
          System.getProperty("http.agent"));
      HttpGet get = new HttpGet(ApiClient.resolveUrl(url));
      try {
        HttpResponse response = httpclient.execute(get);
        String responseString = EntityUtils.toString(response.getEntity());
        int status = response.getStatusLine().getStatusCode();
        // Only a 2xx status with a non-empty body without the exact lowercase text "fail" sets
        // the one-time flag. Any exception or other reply leaves it unset.
        if (status >= 200 && status < 300
          && !AppUtils.isNullOrEmpty(responseString)
          && !responseString.contains("fail")) {
          PrefsUtils.setFlag(
              tour.context,
              "ONE_TIME_SERVER_HIT_PREFRENCES",
            "is_server_hit");
        }
      } catch (IOException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Shutting down the connection manager in finally releases the connection whether the
        // request succeeds or throws.
        httpclient.getConnectionManager().shutdown();
      }
    } catch (Exception e) {
    }
  
    return null;
  }
  
}
