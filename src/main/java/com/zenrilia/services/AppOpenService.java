package com.zenrilia.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Watches the offer apps the user is working on (offerInfo status INTEREST or INSTALL). Every
 * CHECK_INTERVAL ms it looks at the foreground processes; an installed offer app that has been in
 * the foreground for its offer's time_in_seconds has been run: its status moves to RUN and the run
 * is reported. The service stops itself when no offer is left to watch, or when stopped by the
 * offer lists when they have no offers.
 */
public class AppOpenService extends Service implements ResultCallback {

	static final long CHECK_INTERVAL = 5000;

	private final Handler handler = new Handler();

	/** Foreground time seen so far, in ms, by package. */
	final HashMap<String, Long> foregroundTime = new HashMap<String, Long>();

	private final Runnable check = new Runnable() {
		@Override
		public void run() {
			if (checkOfferApps()) {
				handler.postDelayed(this, CHECK_INTERVAL);
			} else {
				stopSelf();
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(check);
		handler.post(check);
		return START_STICKY;
	}

	/**
	 * Returns whether any offer app is still waiting to be installed or run.
	 */
	final boolean checkOfferApps() {
		boolean watching = false;
		try {
			AppDatabase database = new AppDatabase(this);
			List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
			for (String packageName : database.getOfferPackageNames()) {
				String status = database.getOfferStatus(packageName);
				if ("INTEREST".equals(status)) {
					watching = true;
				} else if ("INSTALL".equals(status)) {
					watching = true;
					if (isInForeground(processes, packageName)) {
						Long seen = foregroundTime.get(packageName);
						long total = (seen == null ? 0 : seen) + CHECK_INTERVAL;
						foregroundTime.put(packageName, total);
						long needed = 0;
						try {
							needed = Long.parseLong(database.getOfferTimeInSeconds(packageName)) * 1000;
						} catch (Exception e) {
						}
						if (total >= needed) {
							database.updateOfferStatus(packageName, "RUN");
							new ApiClient((ResultCallback) this, this).sendRequest(AppInstallIntentService.APP_REPORTING_URL, false,
									RequestParams.getAppParamsMap(this, database, packageName, "RUN"), "RUN");
							foregroundTime.remove(packageName);
						}
					}
				}
			}
			database.close();
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		return watching;
	}

	private static boolean isInForeground(List<ActivityManager.RunningAppProcessInfo> processes, String packageName) {
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (packageName.equals(process.processName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The status is already RUN; the reply holds nothing more to keep.
	 */
	@Override
	public void onResult(String result, String tag) {
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(check);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
