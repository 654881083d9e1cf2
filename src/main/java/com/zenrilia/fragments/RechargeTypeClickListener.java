/*
 * Handles a row pick in the recharge-type dialog: it stores and shows the chosen entry of
 * prepaidPostpaidTypes, closes the dialog, then shows the plans button only for a prepaid pick.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class RechargeTypeClickListener implements AdapterView.OnItemClickListener {
    final DatacardRechargeFragment2 fragment;
    final Dialog dialog;

    RechargeTypeClickListener(DatacardRechargeFragment2 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, View view, int pos,
                                  long id) {

        // pos indexes prepaidPostpaidTypes directly, because the dialog's adapter is built from
        // that same array.
        fragment.paymentType = fragment.prepaidPostpaidTypes[pos];
        fragment.prepaidPostpaidText.setText(fragment.prepaidPostpaidTypes[pos]);

        dialog.dismiss();

        // The match ignores case, so "PREPAID" also shows the button; any other value hides it.
        if (fragment.paymentType.equalsIgnoreCase("Prepaid")) {
            fragment.plansButton.setVisibility(View.VISIBLE);
        } else {
            fragment.plansButton.setVisibility(View.GONE);
        }
    }
}
