/*
 * On a click, records a recent-recharge pick on DthRechargeFragment2 and stores this option's
 * index in selectedIndex. It then confirms the recharge with the clicked TextView's text. Any
 * exception is dropped.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.TextView;

final class OperatorSelectClickListener implements View.OnClickListener {
    final DthRechargeFragment2 fragment;
    final int optionIndex;

    OperatorSelectClickListener(DthRechargeFragment2 fragment, int optionIndex) {
        this.fragment = fragment;
        this.optionIndex = optionIndex;
    }

    @Override
    public final void onClick(View view) {
        try {
            DthRechargeFragment2.trackRecentRechargePick(this.fragment);
            // The index is set before confirmRecharge is called, so the fragment already holds it
            // when confirming.
            this.fragment.selectedIndex = this.optionIndex;
            DthRechargeFragment2.confirmRecharge(this.fragment, ((TextView) view).getText().toString());
        } catch (Exception e) {
        }
    }
}
