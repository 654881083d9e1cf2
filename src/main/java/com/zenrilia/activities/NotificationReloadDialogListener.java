/*
 * Handles the confirm dialog for clearing notifications. Yes deletes every stored GCM
 * notification, reloads the list from the database, installs a fresh adapter and updates the empty
 * state. No dismisses the dialog.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

import com.zenrilia.adapters.NotificationAdapter;
import com.zenrilia.database.AppDatabase;

final class NotificationReloadDialogListener implements DialogInterface.OnClickListener {
    final ActivityNotification notification;
    
    NotificationReloadDialogListener(ActivityNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            try {
                AppDatabase database = new AppDatabase(notification.context);
                database.deleteAllGcmNotifications();
                
                // The list is read back from the database rather than cleared in memory, so the
                // activity holds whatever getGcmNotifications returns after the delete.
                notification.notifications = database.getGcmNotifications();
                database.close();
                
                // A new adapter is built over the new list because the old adapter was built over
                // the previous list object.
                notification.adapter = new NotificationAdapter(notification, notification.notifications, notification);
                notification.listView.setAdapter(notification.adapter);
                try {
                    notification.adapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    com.crashlytics.android.Crashlytics.logException(ex);
                }
                
                // Called last, after both notifications and adapter have been replaced. Any
                // exception in this branch is logged.
                notification.updateEmptyState();
            } catch (Exception exp) {
                com.crashlytics.android.Crashlytics.logException(exp);
            }
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            dialog.dismiss();
            break;
        }
    }
}
