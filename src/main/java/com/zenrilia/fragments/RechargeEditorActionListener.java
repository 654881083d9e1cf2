/*
 * Keyboard action listener for RechargeFragment. On Done it sets the owner's plan from
 * topSpecialGroup's checked radio button, or to "" when the group is not visible. It then submits
 * as prepaid or postpaid by productType, ignoring case. A visible group is expected to have a
 * checked button. Done is consumed even when productType matches neither.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

final class RechargeEditorActionListener implements TextView.OnEditorActionListener {

    final RechargeFragment owner;

    RechargeEditorActionListener(RechargeFragment rechargeFragment) {
        this.owner = rechargeFragment;
    }

    @Override
    public final boolean onEditorAction(TextView editText, int actionId, KeyEvent keyEvent) {
        // Any other action returns false, so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (this.owner.topSpecialGroup.getVisibility() == View.VISIBLE) {
                this.owner.plan = ((RadioButton) this.owner.topSpecialGroup.findViewById(this.owner.topSpecialGroup.getCheckedRadioButtonId())).getText().toString();
            } else {
                this.owner.plan = "";
            }
            if (this.owner.productType.equalsIgnoreCase("PREPAID")) {
                this.owner.submitPrepaidRecharge();
            } else if (this.owner.productType.equalsIgnoreCase("POSTPAID")) {
                this.owner.submitPostpaidRecharge();
            }
            return true;
        }
        return false;
    }
}
