/*
 * Keeps the fragment's planType in step with the radio group: the top-up button sets "Top Up" and
 * the special button sets "Recharge". Any other checked id, including none (-1), leaves planType
 * unchanged; the checked id is read from typeGroup, not from the checkedId argument.
 */
package com.zenrilia.fragments;

import android.widget.RadioGroup;

import in.freeb.app.R;

final class RechargeTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final DatacardRechargeFragment2 fragment;

    RechargeTypeRadioListener(DatacardRechargeFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        if (fragment.typeGroup.getCheckedRadioButtonId() == R.id.topupRadioButton) {
            fragment.planType = "Top Up";
        } else if (fragment.typeGroup.getCheckedRadioButtonId() == R.id.specialRadioButton) {
            fragment.planType = "Recharge";
        }
    }
}
