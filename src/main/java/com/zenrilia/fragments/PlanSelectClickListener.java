/*
 * On a click, records a recent-recharge pick on DthRechargeFragment2 and stores this plan's option
 * index. It then confirms the recharge using the clicked TextView's text. Exceptions are dropped.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.TextView;

final class PlanSelectClickListener implements View.OnClickListener {
    final DthRechargeFragment2 fragment;
    final int optionIndex;

    PlanSelectClickListener(DthRechargeFragment2 fragment, int optionIndex) {
        this.fragment = fragment;
        this.optionIndex = optionIndex;
    }

    @Override
    public final void onClick(View view) {
        try {
            DthRechargeFragment2.trackRecentRechargePick(this.fragment);
            // Assigned before confirmRecharge so the fragment carries this plan's index during
            // confirmation.
            this.fragment.selectedIndex = this.optionIndex;
            DthRechargeFragment2.confirmRecharge(this.fragment, ((TextView) view).getText().toString());
        } catch (Exception e) {
        }
    }
}
