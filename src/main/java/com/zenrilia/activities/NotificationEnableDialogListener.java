/*
 * Handles the buttons of the enable-notifications dialog and reaches the activity through the
 * parent click listener.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

import com.zenrilia.utils.PrefsUtils;

final class NotificationEnableDialogListener implements DialogInterface.OnClickListener {
    final NotificationEnableClickListener parentListener;
    
    NotificationEnableDialogListener(NotificationEnableClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other which value, such as BUTTON_NEUTRAL, is ignored.
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            // Yes stores isShowNotification = "true" and then checks the switch.
            PrefsUtils.setString(parentListener.notification.context, "GCM_NOTIFICATION", "isShowNotification", "true");
            parentListener.notification.notificationSwitch.setChecked(true);
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            // No writes no preference itself and only unchecks the switch.
            parentListener.notification.notificationSwitch.setChecked(false);
            break;
        }
    }
}
