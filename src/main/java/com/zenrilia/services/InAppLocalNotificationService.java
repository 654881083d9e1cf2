package com.zenrilia.services;

import android.app.IntentService;
import android.content.Intent;

import com.dalrelia.gcm.InAppNotificationHandler;
import com.reporting.errors.ErrorLogger;

/**
 * Shows a scheduled in-app notification through InAppNotificationHandler. The alarm set by
 * AppUtils.scheduleInAppNotification starts it with the stored notification's id
 * ("notificationId"); ServiceStarter starts it with none ("-1", which shows nothing), and then the
 * handler's update call only brings the server's list back and schedules it again, as after a
 * reboot.
 */
public class InAppLocalNotificationService extends IntentService {

	public InAppLocalNotificationService() {
		super("InAppLocalNotificationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String notificationId = intent == null ? null : intent.getStringExtra("notificationId");
		try {
			new InAppNotificationHandler().showInAppNotification(getApplicationContext(),
					notificationId == null ? "-1" : notificationId);
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}
}
