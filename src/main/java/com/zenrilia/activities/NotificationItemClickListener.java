/*
 * When a notification is chosen, marks its stored record READ, opens its URL if it has one, greys
 * it out and refreshes the list.
 */
package com.zenrilia.activities;

import com.zenrilia.database.AppDatabase;
import com.zenrilia.listeners.PageChangeListener;

import in.freeb.app.R;

/**
 * position indexes notifications. A bad index throws inside the outer try and goes to
 * Crashlytics.logException.
 */
final class NotificationItemClickListener implements PageChangeListener {
    final ActivityNotification notification;
    
    NotificationItemClickListener(ActivityNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onPageChanged(int position) {
        try {
            AppDatabase database = new AppDatabase(notification);
            // The stored row is addressed by the item's key, not by its position in the list.
            database.setGcmNotificationUdf7(notification.notifications.get(position).getKey(), "READ");
            database.close();

            String url = notification.notifications.get(position).getUrl();
            // A null or empty URL skips opening, but the item is still marked and greyed.
            if(url != null && url.length() > 0) {
                ActivityNotification.openNotificationUrl(notification, url, position);
            }

            // Only the in-memory item is recoloured to light grey; the list is not reloaded from
            // the database.
            notification.notifications.get(position).setColor(notification.getResources().getColor(R.color.light_grey));

            try {
                // A failing refresh is logged on its own. The database mark and the colour change
                // have already happened by this point.
                notification.adapter.notifyDataSetChanged();
            } catch(Exception ex) {
                com.crashlytics.android.Crashlytics.logException(ex);
            }
        } catch(Exception exp) {
            com.crashlytics.android.Crashlytics.logException(exp);
        }
    }
}
