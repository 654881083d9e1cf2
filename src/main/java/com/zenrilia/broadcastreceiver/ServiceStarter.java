package com.zenrilia.broadcastreceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.services.AppOpenService;
import com.zenrilia.services.InAppLocalNotificationService;
import com.zenrilia.services.InvokeOtherAPIService;
import com.zenrilia.utils.AppUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Restores state and schedules work on each broadcast, then starts background services and sets
 * alarms again for pending service URLs.
 */
public class ServiceStarter extends BroadcastReceiver {
	AppDatabase offerStore ;
	ArrayList<HashMap<String, String>> offers ;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Each setup step has its own catch so one failure doesn't skip the next; these run even
		// before terms are accepted.
		try {
			AppUtils.initializeOnStart(context);
		} catch (Exception e) {
		}
		try {
			AppUtils.restoreOnStart(context);
		} catch (Exception e) {
		}
		try {
			AppUtils.scheduleOnStart(context);
		} catch (Exception e) {
		}
		

		
		try {
			// Everything below runs only for users who accepted terms and are authenticated.
			if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("accepted_terms", false))
			{
				if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isAuthenticated", false)) {
					return;
				}
			}else{
					return;
			}
		} catch (Exception e) {
			return;
		}
		
		try{
			offerStore = new AppDatabase(context);
			offers = new ArrayList<HashMap<String,String>>();
			Intent serviceUrlIntent = new Intent(context, AppOpenService.class);
			context.startService(serviceUrlIntent);
			
			Intent serviceUrlInvokeOtherAPI = new Intent(context, InvokeOtherAPIService.class);
			context.startService(serviceUrlInvokeOtherAPI);
			
			//In-App Local Notifications
			Intent serviceNotifications = new Intent(context, InAppLocalNotificationService.class);
			context.startService(serviceNotifications);
			
			try {
				// Falls back to six hours (AlarmManager.INTERVAL_HOUR * 6) when no first execution
				// time was saved.
				AppUtils.scheduleExecution(
						context,
						true,
						PreferenceManager
								.getDefaultSharedPreferences(context).getLong("first_execution_time", AlarmManager.INTERVAL_HOUR * 6));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
			
		} catch (Exception exception) {
			ErrorLogger.log(exception);
		}
		//Schedules a broadcast for every pending service URL whose request time is still ahead.
		try { 
			offers = offerStore.getServiceUrls();
			new StringBuilder().append(offers.toString()).append("----").append(offers.size());
			for (int i = 0; i < offers.size(); i++) {
				try {
				// Only rows whose request_flag is "false"; a row with no flag throws and is
				// skipped.
				if (offers.get(i).get("request_flag").equalsIgnoreCase("false")) {
					//Calc timestamp fr calculating request time
					final Timestamp ts = new Timestamp(Long.parseLong(offers.get(i).get("request_timestamp")));
					final long parseLong = Long.parseLong(offers.get(i).get("request_timestamp"));

					//Current time
					Calendar now = Calendar.getInstance();
					long currenttime = now.getTimeInMillis();

					final Timestamp nowtimestamp = new Timestamp(currenttime);

					// Request times already past are skipped, not fired at once.
					if (ts.after(nowtimestamp)) {
						Intent serviceIntent1 = new Intent(context, BackgroundServiceReceiver.class);
						serviceIntent1.putExtra("urlId", offers.get(i).get("request_url_id"));
						serviceIntent1.putExtra("Url", offers.get(i).get("request_url_service"));

						// The URL id is the request code, so the same id gives the same
						// PendingIntent and setting it again moves that alarm instead of adding
						// one; a non-numeric id throws and the row is skipped.
						PendingIntent pi1 = PendingIntent.getBroadcast(context, Integer.parseInt(offers.get(i).get("request_url_id")), serviceIntent1, 0);
						AlarmManager am1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
						am1.set(AlarmManager.RTC_WAKEUP, parseLong, pi1);
					}
				}
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}
		} catch (Exception exception) {
		}
	}

}
