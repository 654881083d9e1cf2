/*
 * Click handler for one package row of DatacardRechargeFragment that stores its index in the
 * host's selectedIndex, then sends the row's amount text to confirmRecharge.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.EditText;

import in.freeb.app.R;

final class AmountClickListener3 implements View.OnClickListener {
    final DatacardRechargeFragment host;
    final int index;

    AmountClickListener3(DatacardRechargeFragment host, int i) {
        this.host = host;
        this.index = i;
    }
    /**
     * Class: Click Listener.
     * Function: Selecting a Package.
     */
    @Override
    public final void onClick(View view) {

        try {

            host.selectedIndex = index;

            // The clicked view must carry its amount EditText under the R.id.amount tag; if it
            // does not, the cast or getText fails and the catch ends the click.
            EditText amountEditText = (EditText) view.getTag(R.id.amount);
            DatacardRechargeFragment.confirmRecharge(host, amountEditText.getText().toString());


        } catch (Exception e) {

        }

    }
}
