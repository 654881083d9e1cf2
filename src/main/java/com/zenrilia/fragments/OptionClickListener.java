/*
 * On a click, stores this option's index in DthRechargeFragment2. It then confirms the recharge
 * with the text of the EditText kept under the clicked view's R.id.amount tag. A missing tag or
 * any other exception is dropped.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.EditText;

import in.freeb.app.R;

final class OptionClickListener implements View.OnClickListener {
    final DthRechargeFragment2 fragment;
    final int optionIndex;

    OptionClickListener(DthRechargeFragment2 fragment, int optionIndex) {
        this.fragment = fragment;
        this.optionIndex = optionIndex;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.fragment.selectedIndex = this.optionIndex;
            EditText amt = (EditText) view.getTag(R.id.amount);
            DthRechargeFragment2.confirmRecharge(this.fragment, amt.getText().toString());
        } catch (Exception e) {
        }
    }
}
