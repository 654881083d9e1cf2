/*
 * Reacts to broadcasts for the main screen. It may show an action message naming
 * LaddooApplication.operatorName, and for notification broadcasts it refreshes the unread badge
 * from the local database. Each step has its own catch, so a failed count still lets the badge
 * update with the last known count. Every exception is reported to Crashlytics.
 */
package com.zenrilia.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrilia.application.LaddooApplication;
import com.zenrilia.database.AppDatabase;

// helper sub-class for broadcast receiver
final class MainNotificationReceiver extends BroadcastReceiver {
	final /* synthetic */ ActivityMain activity;

	MainNotificationReceiver(ActivityMain activitymain) {
		activity = activitymain;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			// The message appears only when rooted is set and deviceInfo is non-empty. This is
			// checked on every broadcast, whatever its extras.
			if (LaddooApplication.rooted && LaddooApplication.deviceInfo.length() > 0) {

				activity.showActionMessage(LaddooApplication.operatorName + " is installed", "Open");
			}
			// Broadcasts without the "IsNotification" extra default to false and skip the badge
			// update.
			if (intent.getBooleanExtra("IsNotification", false)) {

				// read unread count
				try {
					AppDatabase db = new AppDatabase(activity);
					activity.unreadNotificationCount = db.countUnreadGcmNotifications();
					db.close();
				} catch (Exception e) {
					com.crashlytics.android.Crashlytics.logException(e);
				}
				try {
					// If the count query failed, the previously stored count is shown instead. A
					// count of zero still makes the badge visible, showing "0".
					activity.notificationBadge.setText(String.valueOf(activity.unreadNotificationCount));
					activity.notificationBadge.setVisibility(android.view.View.VISIBLE);
				} catch (Exception e) {
					com.crashlytics.android.Crashlytics.logException(e);
				}
			}
		} catch (Exception e) {
			com.crashlytics.android.Crashlytics.logException(e);
		}
	}
}
