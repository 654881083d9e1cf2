/*
 * Click handler for an amount row in PostpaidNumberFragment. It records the row index, reads the
 * amount from the EditText stored as the clicked view's R.id.amount tag, and passes that text to
 * makeRechargeAndShowPopup.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.EditText;

import in.freeb.app.R;

final class AmountClickListener2 implements View.OnClickListener {
    final PostpaidNumberFragment fragment;
    final int index;

    AmountClickListener2(PostpaidNumberFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public final void onClick(View paramView) {
        try {
            fragment.selectedIndex = index;
            EditText editText = (EditText) paramView.getTag(R.id.amount);
            fragment.makeRechargeAndShowPopup(editText.getText().toString());
        } catch (Exception exception) {
            // A missing tag, failed cast or error in the popup call is swallowed, but
            // selectedIndex has already been changed by then.
            return;
        }
    }
}
