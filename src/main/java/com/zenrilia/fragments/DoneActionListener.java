package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submits the recharge when the keyboard's Done action fires.
 */
final class DoneActionListener implements TextView.OnEditorActionListener {

    final LandlineRechargeFragment2 owner;

    DoneActionListener(LandlineRechargeFragment2 owner) {
        this.owner = owner;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyevent) {
        boolean flag = false;
        // 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes it; other actions get default
        // handling.
        if (i == 6) {
            owner.submitRecharge();
            flag = true;
        }
        return flag;
    }
}
