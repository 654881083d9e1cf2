package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submits the typed amount for the suggestion row at index when done is pressed.
 */
final class AmountEditorActionListener implements TextView.OnEditorActionListener {
    final PostpaidNumberFragment fragment;
    final int index;

    AmountEditorActionListener(PostpaidNumberFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        if (paramInt == 6) {
            try {
                // Set before the call so that makeRechargeAndShowPopup acts on this row. Any
                // failure is swallowed.
                fragment.selectedIndex = index;
                fragment.makeRechargeAndShowPopup(paramTextView.getText().toString());
            } catch (Exception exception) {
            } 
            // Done is consumed even when submission failed.
            return true;
        }
        return false;
    }
}
