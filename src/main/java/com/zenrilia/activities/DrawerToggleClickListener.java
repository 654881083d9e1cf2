/*
 * Toggles the drawer at gravity 3 of the activity's drawerLayout: a click closes it if it is open
 * and opens it otherwise. Exceptions, such as having no drawer view for that gravity, are printed
 * and ignored.
 */
package com.zenrilia.activities;

import android.view.View;

final class DrawerToggleClickListener implements View.OnClickListener {
    final ActivityMain activity;

    DrawerToggleClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        try {
            if (this.activity.drawerLayout.isDrawerOpen(3)) {
                this.activity.drawerLayout.closeDrawer(3);
                return;
            }
            this.activity.drawerLayout.openDrawer(3);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
