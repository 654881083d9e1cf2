/*
 * Keyboard action handler that starts the fragment's recharge confirmation when the Done action
 * fires; it returns true only then, so any other action, such as Next, falls through to default
 * handling.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class DoneEditorActionListener implements TextView.OnEditorActionListener{

    final DatacardRechargeFragment2 fragment;

    DoneEditorActionListener(DatacardRechargeFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId,
                                  KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.confirmRecharge();
            handled = true;
        }
        return handled;
    }
}
