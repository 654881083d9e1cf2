/*
 * Copies the switch state into the activity's notificationEnabled field. Only switching off also
 * writes isShowNotification = "false" to the GCM_NOTIFICATION preferences.
 */
package com.zenrilia.activities;

import android.widget.CompoundButton;

import com.zenrilia.utils.PrefsUtils;

final class NotificationCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityNotification notification;
    
    NotificationCheckedChangeListener(ActivityNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Switching on writes no preference here; NotificationEnableDialogListener writes "true"
        // when the user confirms.
        if(checked) {
            notification.notificationEnabled = checked;
        } else {
            notification.notificationEnabled = checked;
            PrefsUtils.setString(notification.context, "GCM_NOTIFICATION", "isShowNotification", "false");
        }
    }
}
