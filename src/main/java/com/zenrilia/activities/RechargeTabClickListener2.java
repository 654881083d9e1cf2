/*
 * Finds the first tab named RECHARGE, ignoring case, closes the bottom navigation and switches the
 * pager to that tab. If no name matches, the loop reaches the end of tabNames and returns without
 * changing anything.
 */
package com.zenrilia.activities;

import android.view.View;

final class RechargeTabClickListener2 implements View.OnClickListener {
    final ActivityMain activity;

    RechargeTabClickListener2(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        int index = 0;
        do {
            if (index >= ActivityMain.tabNames.size()) {
                return;
            }
            if (ActivityMain.tabNames.get(index).equalsIgnoreCase("RECHARGE")) {
                this.activity.bottomNavigation.close(true);
                ActivityMain.viewPager.setCurrentItem(index);
                return;
            }
            ++index;
        } while (true);
    }
}
