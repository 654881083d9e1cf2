/*
 * Lets the keyboard's Done action submit the landline recharge form through owner.submitRecharge,
 * the same call the retry button makes.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class DoneActionListener implements TextView.OnEditorActionListener {

    final LandlineRechargeFragment2 owner;

    DoneActionListener(LandlineRechargeFragment2 owner) {
        this.owner = owner;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyevent) {
        boolean flag = false;
        // Returning true consumes Done; other actions get default handling.
        if (i == EditorInfo.IME_ACTION_DONE) {
            // Any exception from submitRecharge propagates to the editor here, unlike the retry
            // path, which catches it.
            owner.submitRecharge();
            flag = true;
        }
        return flag;
    }
}
