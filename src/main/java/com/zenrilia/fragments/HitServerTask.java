/*
 * Sends device and app details to a server once, on a background thread, and records a preference
 * flag after a successful reply. doInBackground calls hitServer, which reads identifiers from the
 * device and build info, appends them URL-encoded as query parameters, resolves the URL through
 * ApiClient and issues a GET with the system user agent. The flag is set only when the status is
 * 2xx and the body is non-empty and does not contain "fail". Every error is printed or swallowed,
 * so nothing reaches the caller, and onPostExecute does nothing.
 */
package com.zenrilia.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.PrefsUtils;

/**
 * Async Task to send device and app details to server
 */
final class HitServerTask extends AsyncTask {
	
	final FragmentActivityNumberVerification verification;

    HitServerTask(FragmentActivityNumberVerification verification) {
    	super();
    	this.verification = verification;
    }
	
	@Override
	protected final Object doInBackground(Object[] params) {
		return hitServer();
	}

	@Override
	protected final void onPostExecute(Object result) {
	}
	
	private Void hitServer() {

		// The verification screen itself serves as the Context for the app version, email and IMEI
		// lookups.
		Context context = verification;
		try {
			String url = "";
			String deviceId = AppUtils.getDeviceId();
			String handsetMake = Build.MANUFACTURER;
			String handsetModel = Build.MODEL;
			String mobileAppVersion = AppUtils.getAppVersion(context);
			String emailId = AppUtils.getEmailId(context);
			String mobileOs = "Android";
			String mobileOsVersion = Build.VERSION.RELEASE;
			String imei = AppUtils.getImei(context);
			String packageName = context.getPackageName();

			url = "https://m.appserver.example/appmdn?deviceId=" + AppUtils.urlEncode(deviceId);
			url += "&handsetMake=" + AppUtils.urlEncode(handsetMake);
			url += "&handsetModel=" + AppUtils.urlEncode(handsetModel);
			url += "&mobileAppVersion=" + AppUtils.urlEncode(mobileAppVersion);
			url += "&emailId=" + AppUtils.urlEncode(emailId);
			url += "&mobileOs=" + mobileOs;
			url += AppUtils.urlEncode(mobileOsVersion);
			url += "&imei=" + AppUtils.urlEncode(imei) + "&udf6=" + packageName;

			HttpClient httpClient = new DefaultHttpClient();
			// Takes the platform's default http.agent value, so the request carries the same user
			// agent as the system HTTP stack.
			String USER_AGENT = System.getProperty("http.agent");
			httpClient.getParams().setParameter("http.useragent", USER_AGENT);
			
			HttpGet httpGet = new HttpGet(ApiClient.resolveUrl(url));
			try {
				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity entity = httpResponse.getEntity();
				String sa = EntityUtils.toString(entity);
				int status = httpResponse.getStatusLine().getStatusCode();
				// Example: status 200 with body "ok" sets the flag; status 200 with "fail" in the
				// body, an empty body, or status 500 leaves it unset.
				if (status >= 200 && status < 300 && !AppUtils.isNullOrEmpty(sa)) {
					if (!sa.contains("fail")) {
						final String FILE_NAME = "ONE_TIME_SERVER_HIT_PREFRENCES";
						String OBJECT_NAME = "is_server_hit";
						PrefsUtils.setFlag(verification.context, FILE_NAME, OBJECT_NAME);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on success and failure alike and releases the client's connections.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception ignored) {
		}

		return null;
	}
}
