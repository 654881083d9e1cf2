/*
 * Copies the checked button's label into the owner's plan whenever the selection changes. It does
 * so only while topSpecialGroup's checked id is the top-up or special button, and any other state
 * leaves plan unchanged. The id test reads topSpecialGroup, but the label comes from the group
 * passed in.
 */
package com.zenrilia.fragments;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import in.freeb.app.R;

final class RechargeTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final RechargeFragment owner;

    RechargeTypeCheckListener(RechargeFragment rechargeFragment) {
        this.owner = rechargeFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (this.owner.topSpecialGroup.getCheckedRadioButtonId() == R.id.topupRadioButton) {
            this.owner.plan = ((RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
        } else if (this.owner.topSpecialGroup.getCheckedRadioButtonId() == R.id.specialRadioButton) {
            this.owner.plan = ((RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
        }
    }
}
