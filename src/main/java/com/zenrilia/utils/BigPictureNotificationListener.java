/*
 * Turns a finished image download into an expanded big-picture notification. When the image loader
 * reports a non-null bitmap, onLoadingComplete builds a notification with the stored title and
 * text, picks a sound from soundOption, attaches AppUtils.pendingIntent and posts it. The builder
 * is kept in the static AppUtils.notificationBuilder, so it is shared state that the next
 * notification overwrites.
 */
package com.zenrilia.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import in.freeb.app.R;

final class BigPictureNotificationListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final Context context;
	final String title;
	final String text;
	final String soundOption;

	BigPictureNotificationListener(Context context, String title, String text, String soundOption) {
		this.context = context;
		this.title = title;
		this.text = text;
		this.soundOption = soundOption;
	}
	@Override
	public final void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
		// A failed or empty load posts no notification at all; there is no plain-style fallback.
		if (loadedImage != null) {

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			AppUtils.notificationBuilder = new NotificationCompat.Builder(context)
			.setContentTitle(title)
			.setContentText(text)
			.setSmallIcon(R.drawable.notification_icon)
			.setGroup("group_key_freeb_notifications")
			.setLargeIcon(
					BitmapFactory.decodeResource(context.getResources(),
							R.drawable.app_icon))
							.setStyle(
									new NotificationCompat.BigPictureStyle()
									.bigPicture(loadedImage)
									.setSummaryText(text));

			// Sound option "0" is silent; unknown options use the default sound
			if (soundOption != null && soundOption.equals("0")) {

				AppUtils.notificationBuilder.setSound(null);

			} else if (soundOption != null && soundOption.equals("1")) {

				// Options "1" to "4" each map to a raw resource addressed by its numeric id in an
				// android.resource URI; "1" and the fallback branch use the same id.
				AppUtils.notificationBuilder.setSound(Uri.parse("android.resource://"
						+ context.getPackageName() + "/2131034113"));

			} else if (soundOption != null && soundOption.equals("2")) {

				AppUtils.notificationBuilder.setSound(Uri.parse("android.resource://"
						+ context.getPackageName() + "/2131034115"));

			} else if (soundOption != null && soundOption.equals("3")) {

				AppUtils.notificationBuilder.setSound(Uri.parse("android.resource://"
						+ context.getPackageName() + "/2131034116"));

			} else if (soundOption != null && soundOption.equals("4")) {

				AppUtils.notificationBuilder.setSound(Uri.parse("android.resource://"
						+ context.getPackageName() + "/2131034114"));

			} else {

				AppUtils.notificationBuilder.setSound(Uri.parse("android.resource://"
						+ context.getPackageName() + "/2131034113"));

			}

			AppUtils.notificationBuilder.setAutoCancel(true);
			// AppUtils.pendingIntent is read at the moment the image finishes loading, so it must
			// already be set by then or the tap action is whatever it held before.
			AppUtils.notificationBuilder.setContentIntent(AppUtils.pendingIntent);
			// The current time cast to int is the notification id, keeping only its low 32 bits,
			// so successive posts normally get distinct ids and do not replace earlier
			// notifications.
			notificationManager.notify((int) System.currentTimeMillis(),
					AppUtils.notificationBuilder.build());

		}

	}
}
