/*
 * Handles a tap on a recent row's second amount label. It logs an analytics event, stores the row
 * position as selectedIndex, and passes the label text as the amount to showConfirmDialog. Any
 * exception, such as one from non-numeric text, is swallowed.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.TextView;

final class RecentRechargeClickListener implements View.OnClickListener {
    final LandlineRechargeFragment fragment;
    final int position;

    RecentRechargeClickListener(LandlineRechargeFragment landlineRechargeFragment, int i) {
        this.fragment = landlineRechargeFragment;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        try {
            LandlineRechargeFragment.trackRecentRechargePick(this.fragment);
            this.fragment.selectedIndex = this.position;
            LandlineRechargeFragment.showConfirmDialog(this.fragment, ((TextView) v).getText().toString());
        } catch (Exception e_out) {

        }

    }
}
