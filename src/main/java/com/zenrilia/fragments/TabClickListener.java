/*
 * Click handler bound to a fixed index: it records the recent-number pick, stores the index as
 * selectedIndex, then passes the clicked view's text to confirmRecharge.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.TextView;

final class TabClickListener implements View.OnClickListener {
    final DatacardRechargeFragment owner;
    final int index;

    TabClickListener(DatacardRechargeFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        try {

            DatacardRechargeFragment.trackRecentNumberPick(owner);
            owner.selectedIndex = index;
            // The cast expects the clicked view to be a TextView; a failed cast or any other
            // exception is silently ignored.
            DatacardRechargeFragment.confirmRecharge(owner, ((TextView) view).getText().toString());

        } catch (Exception ignored) {
        }


    }
}
