package com.zenrilia.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

/**
 * Started under a wake lock by WakefullReceiverAppInstall with the package broadcast. An offer app
 * the user showed interest in (offerInfo status INTEREST) that is now added moves to INSTALL, the
 * install is reported and the main screen is told ("<app> is installed", Open), and AppOpenService
 * starts to watch its first use. An offer app that is removed moves to UNINSTALL and is reported.
 */
public class AppInstallIntentService extends IntentService implements ResultCallback {

	static final String APP_REPORTING_URL = "https://www.offers-wallet.example/FreeBapp/V3/appReporting?";

	public AppInstallIntentService() {
		super("AppInstallIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
			if (packageName == null) {
				return;
			}
			AppDatabase database = new AppDatabase(this);
			String status = database.getOfferStatus(packageName);
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
					&& "INTEREST".equals(status)) {
				database.updateOfferStatus(packageName, "INSTALL");
				report(database, packageName, "INSTALL");
				LaddooApplication.operatorName = database.getOfferAppName(packageName);
				LaddooApplication.deviceInfo = packageName;
				LaddooApplication.rooted = true;
				Intent installed = new Intent("NotificationReceived");
				installed.putExtra("IsNotification", false);
				LocalBroadcastManager.getInstance(this).sendBroadcast(installed);
				startService(new Intent(this, AppOpenService.class));
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
					&& status != null && status.length() > 0 && !status.equals("UNINSTALL")) {
				database.updateOfferStatus(packageName, "UNINSTALL");
				report(database, packageName, "UNINSTALL");
			}
			database.close();
		} catch (Exception e) {
			ErrorLogger.logException(e);
		} finally {
			WakefulBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * The offer's stored fields are read for the report, so the database is closed only after.
	 */
	private void report(AppDatabase database, String packageName, String status) {
		new ApiClient(this, getApplicationContext()).sendRequest(APP_REPORTING_URL, false,
				RequestParams.getAppParamsMap(this, database, packageName, status), status);
	}

	/**
	 * The status is already stored; the reply holds nothing more to keep.
	 */
	@Override
	public void onResult(String result, String tag) {
	}
}
