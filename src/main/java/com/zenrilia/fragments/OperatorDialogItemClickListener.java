/*
 * Handles a tap in the operator list that the older-version picker opens. The tapped entry of
 * RechargeFragment.operators is shown in networkOperatorText and stored in operator.
 * updateOperatorViews runs only for a PREPAID product type, and then the dialog is dismissed.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class OperatorDialogItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeFragment fragment;
    final Dialog dialog;

    OperatorDialogItemClickListener(RechargeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // paramInt indexes operators directly, so the list adapter must have been built from this
        // same array.
        this.fragment.networkOperatorText.setText(this.fragment.operators[paramInt]);
        this.fragment.operator = this.fragment.operators[paramInt];
        // The comparison ignores case, so "Prepaid" and "PREPAID" both match.
        if (this.fragment.productType.equalsIgnoreCase("PREPAID"))
            this.fragment.updateOperatorViews(this.fragment.operator);
        this.dialog.dismiss();
    }
}
