/*
 * Asks the user to confirm receiving all notifications, in a Yes/No dialog that names the app.
 * Both buttons go to NotificationEnableDialogListener, which stores the choice and sets the
 * switch.
 */
package com.zenrilia.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import in.freeb.app.R;

final class NotificationEnableClickListener implements View.OnClickListener {
    final ActivityNotification notification;
    
    NotificationEnableClickListener(ActivityNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onClick(View view) {
        // While notificationEnabled is false, the click does nothing.
        if(notification.notificationEnabled) {
            DialogInterface.OnClickListener dialogClickListener = new NotificationEnableDialogListener(this);
            
            AlertDialog.Builder builder = new AlertDialog.Builder(notification);
            builder.setMessage("Do you really want to receive all notifications inside " + 
                    notification.getResources().getString(R.string.app_name)).setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener);
            
            // Back or an outside tap cannot close the dialog, so it ends only through Yes or No,
            // and each of those sets the switch.
            builder.setCancelable(false);
            builder.show();
        }
    }
}
