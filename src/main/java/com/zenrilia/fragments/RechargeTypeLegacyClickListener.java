/*
 * Row-pick handler used by the recharge-type picker on devices before Lollipop: it sets
 * paymentType and its label from prepaidPostpaidTypes[pos], closes the dialog, and toggles the
 * plans button.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class RechargeTypeLegacyClickListener implements AdapterView.OnItemClickListener {
    final DatacardRechargeFragment2 fragment;
    final Dialog dialog;

    RechargeTypeLegacyClickListener(DatacardRechargeFragment2 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, View view, int pos,
                                  long id) {

        fragment.paymentType = fragment.prepaidPostpaidTypes[pos];
        fragment.prepaidPostpaidText.setText(fragment.prepaidPostpaidTypes[pos]);

        // dismiss() removes the window, so the Dialog is not left attached.
        dialog.dismiss();

        // Plans are offered only for a prepaid pick, compared without case; any other pick removes
        // the button from layout with GONE rather than leaving a blank space.
        if (fragment.paymentType.equalsIgnoreCase("Prepaid")) {
            fragment.plansButton.setVisibility(View.VISIBLE);
        } else {
            fragment.plansButton.setVisibility(View.GONE);
        }
    }
}
