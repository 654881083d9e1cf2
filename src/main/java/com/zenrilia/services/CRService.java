package com.zenrilia.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

/**
 * Calls a stored service URL (extras "urlId" and "Url", from BackgroundServiceReceiver's alarm or
 * NetworkChangeCrservice) with the device fields. A reply marks its service_url row done
 * (request_flag "true"), so it is neither re-armed nor called again; a failed call leaves it
 * "false" for the next try.
 */
public class CRService extends Service implements ResultCallback {

	private int pendingRequests = 0;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String urlId = intent == null ? null : intent.getStringExtra("urlId");
		String url = intent == null ? null : intent.getStringExtra("Url");
		if (urlId == null || url == null || url.length() == 0) {
			if (pendingRequests == 0) {
				stopSelf();
			}
			return START_NOT_STICKY;
		}
		try {
			pendingRequests++;
			// The row id is the request's tag, so the reply names the row it answers.
			new ApiClient((ResultCallback) this, this).sendRequest(url, false, RequestParams.getDeviceParams(this), urlId);
		} catch (Exception e) {
			pendingRequests--;
			ErrorLogger.logException(e);
		}
		if (pendingRequests == 0) {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onResult(String result, String tag) {
		pendingRequests--;
		try {
			if (!tag.equals("-111") && !tag.equals("404") && result != null
					&& !result.contains("NETWORK_UNAVAILABLE")) {
				AppDatabase database = new AppDatabase(this);
				database.updateServiceUrlFlag(tag, "true");
				database.close();
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		if (pendingRequests <= 0) {
			stopSelf();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
