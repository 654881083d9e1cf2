package com.zenrilia.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.database.OfferDatabaseHelper;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Started by NetworkChangeReceiver when the network comes up. Reports the push notifications that
 * were received or clicked and not yet reported (the notificationReceived/ClickedSentStatus
 * columns), one request each; a reply marks that status sent.
 */
public class NetworkChangeIntentService extends Service implements ResultCallback {

	static final String NOTIFICATION_STATUS_URL = "https://api.rewards.example/app/V3/notificationStatus?";

	private static final String RECEIVED = "RECEIVED";
	private static final String CLICKED = "CLICKED";

	private int pendingRequests = 0;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			AppDatabase database = new AppDatabase(this);
			ArrayList<String> receivedIds = database.getUnsentReceivedNotificationIds();
			ArrayList<String> clickedIds = database.getUnsentClickedNotificationIds();
			database.close();
			ApiClient apiClient = new ApiClient((ResultCallback) this, this);
			for (String id : receivedIds) {
				sendStatus(apiClient, id, RECEIVED);
			}
			for (String id : clickedIds) {
				sendStatus(apiClient, id, CLICKED);
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		if (pendingRequests == 0) {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	/**
	 * The tag is "<status>|<notification id>", so the reply says which column to mark.
	 */
	private void sendStatus(ApiClient apiClient, String notificationId, String status) {
		if (notificationId == null) {
			return;
		}
		HashMap<String, String> params = RequestParams.getDeviceParams(this);
		params.put("notificationId", notificationId);
		params.put("status", status);
		pendingRequests++;
		apiClient.sendRequest(NOTIFICATION_STATUS_URL, false, params, status + "|" + notificationId);
	}

	@Override
	public void onResult(String result, String tag) {
		pendingRequests--;
		try {
			int separator = tag.indexOf('|');
			if (separator > 0 && result != null && !result.contains("NETWORK_UNAVAILABLE")) {
				String status = tag.substring(0, separator);
				ContentValues values = new ContentValues();
				values.put(status.equals(RECEIVED) ? "notificationReceivedSentStatus" : "notificationClickedSentStatus", "1");
				OfferDatabaseHelper helper = new OfferDatabaseHelper(null, this);
				helper.getWritableDatabase().update("gcm_notification", values, "udf8 = ?",
						new String[] { tag.substring(separator + 1) });
				helper.close();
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
