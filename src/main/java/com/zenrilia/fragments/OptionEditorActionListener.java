/*
 * When the keyboard's Done action fires in an option's field, stores this option's index in
 * DthRechargeFragment2 and confirms the recharge with the field's current text.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class OptionEditorActionListener implements TextView.OnEditorActionListener {
    final DthRechargeFragment2 fragment;
    final int optionIndex;

    OptionEditorActionListener(DthRechargeFragment2 fragment, int optionIndex) {
        this.fragment = fragment;
        this.optionIndex = optionIndex;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Editor actions other than Done fall through to default handling.
        if (i != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Done is reported as handled even when confirming throws. The editor therefore skips its
        // own default Done handling in both cases.
        try {
            this.fragment.selectedIndex = this.optionIndex;
            DthRechargeFragment2.confirmRecharge(this.fragment, textView.getText().toString());
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
