package com.zenrilia.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.broadcastreceiver.BackgroundServiceReceiver;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Started by ServiceStarter. Asks the server which other APIs the app is to call, and when
 * (payload.services: id, url, time in epoch ms). New ones are stored in service_url with
 * request_flag "false" and armed as alarms to BackgroundServiceReceiver, which hands them to
 * CRService at their time; ServiceStarter re-arms them after a reboot.
 */
public class InvokeOtherAPIService extends Service implements ResultCallback {

	static final String SERVICE_URLS_URL = "https://api.rewards.example/app/V3/fetchServiceUrls?";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			new ApiClient((ResultCallback) this, this).sendRequest(SERVICE_URLS_URL, false, RequestParams.getDeviceParams(this), "10008");
		} catch (Exception e) {
			ErrorLogger.logException(e);
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onResult(String result, String tag) {
		try {
			if (tag.equals("10008") && result != null) {
				JSONObject root = new JSONObject(result);
				JSONArray services = null;
				if (root.optString("status").equals("ok") && root.optJSONObject("payload") != null) {
					services = root.optJSONObject("payload").optJSONArray("services");
				}
				for (int i = 0; services != null && i < services.length(); i++) {
					JSONObject service = services.optJSONObject(i);
					try {
						storeAndSchedule(this, service.getString("id"), service.getString("url"), service.getString("time"));
					} catch (Exception e) {
						ErrorLogger.logException(e);
					}
				}
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		stopSelf();
	}

	/**
	 * An id already stored keeps its row and alarm. The id is the alarm's request code, as in
	 * ServiceStarter, so it must be numeric.
	 */
	static void storeAndSchedule(Context context, String urlId, String url, String time) {
		long timestamp = Long.parseLong(time);
		AppDatabase database = new AppDatabase(context);
		if (!database.getServiceUrlsById(Integer.parseInt(urlId)).isEmpty()) {
			return;
		}
		database.insertServiceUrl(urlId, time, url, "false");
		database.close();
		if (timestamp > System.currentTimeMillis()) {
			Intent alarmIntent = new Intent(context, BackgroundServiceReceiver.class);
			alarmIntent.putExtra("urlId", urlId);
			alarmIntent.putExtra("Url", url);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(urlId), alarmIntent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
