/*
 * Editor-action handler for an amount field of DatacardRechargeFragment. On action code 6 it
 * stores its index as selectedIndex and sends the field's text to confirmRecharge.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener2 implements TextView.OnEditorActionListener {
    final DatacardRechargeFragment host;
    final int index;

    EditorActionListener2(DatacardRechargeFragment host, int i) {
        this.host = host;
        this.index = i;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 6) {
            try {
                host.selectedIndex = index;
                DatacardRechargeFragment.confirmRecharge(host, textView.getText().toString());
            } catch (Exception e) {
            }
            // Action 6 is reported as handled even if confirmRecharge threw. Other codes return
            // false and keep their default handling.
            return true;
        }
        return false;
    }
}
