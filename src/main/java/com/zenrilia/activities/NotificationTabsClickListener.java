/*
 * Opens the notification screen and passes the tab names as the TABSLIST extra. The names are
 * copied one by one into a new ArrayList, which is the type putStringArrayListExtra requires,
 * whatever list type tabNames uses.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class NotificationTabsClickListener implements View.OnClickListener {
    final ActivityMain activity;

    NotificationTabsClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        ArrayList tabs = new ArrayList();
        int index = 0;
        while (index < ActivityMain.tabNames.size()) {
            tabs.add(ActivityMain.tabNames.get(index));
            ++index;
        }
        Intent intent = new Intent(this.activity.context, ActivityNotification.class);
        intent.putStringArrayListExtra("TABSLIST", tabs);
        this.activity.startActivity(intent);
    }
}
