package com.zenrilia.services;

import android.app.IntentService;
import android.content.Intent;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.database.AppDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Started every minute while the network is up (PeriodicServiceStarter). Service URLs whose time
 * has passed while their call is still outstanding (request_flag "false": the alarm fired offline,
 * or before a reboot) are handed to CRService now.
 */
public class NetworkChangeCrservice extends IntentService {

	public NetworkChangeCrservice() {
		super("NetworkChangeCrservice");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			AppDatabase database = new AppDatabase(this);
			ArrayList<HashMap<String, String>> serviceUrls = database.getServiceUrls();
			database.close();
			if (serviceUrls == null) {
				return;
			}
			long now = System.currentTimeMillis();
			for (HashMap<String, String> row : serviceUrls) {
				try {
					if ("false".equalsIgnoreCase(row.get("request_flag"))
							&& Long.parseLong(row.get("request_timestamp")) <= now) {
						Intent serviceIntent = new Intent(this, CRService.class);
						serviceIntent.putExtra("urlId", row.get("request_url_id"));
						serviceIntent.putExtra("Url", row.get("request_url_service"));
						startService(serviceIntent);
					}
				} catch (Exception e) {
					ErrorLogger.logException(e);
				}
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}
}
