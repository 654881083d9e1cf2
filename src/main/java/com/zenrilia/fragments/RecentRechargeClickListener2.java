/*
 * Click listener for a recent row's second amount button. It logs the pick, stores its row index
 * as selectedIndex and validates the button text as the amount. The index goes in first because
 * validation reads that row. Any exception is swallowed.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.TextView;

final class RecentRechargeClickListener2 implements View.OnClickListener {

    final PrepaidRechargeFragment fragment;
    final int index;

    RecentRechargeClickListener2(PrepaidRechargeFragment prepaidRechargeFragment, int n) {
        this.fragment = prepaidRechargeFragment;
        this.index = n;
    }

    @Override
    public final void onClick(View view) {
        try {
            PrepaidRechargeFragment.trackRecentRechargePick(this.fragment);
            this.fragment.selectedIndex = this.index;
            PrepaidRechargeFragment.validateAndConfirmAmount(this.fragment, ((TextView) view).getText().toString());
        } catch (Exception e) {
        }
    }
}
