/*
 * Click handler with an empty onClick: a view given it becomes clickable, but nothing happens when
 * it is tapped.
 */
package com.zenrilia.activities;

import android.view.View;

final class NotificationEmptyClickListener implements View.OnClickListener {
    final ActivityNotification notification;
    
    NotificationEmptyClickListener(ActivityNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onClick(View arg0) {
    }
}
