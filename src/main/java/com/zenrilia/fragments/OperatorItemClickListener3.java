/*
 * Handles a tap in the operator bottom sheet used on API 21 and newer. It copies
 * operators[paramInt] into networkOperatorText and operator, calls updateOperatorViews for a
 * PREPAID product type, and dismisses the dialog.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class OperatorItemClickListener3 implements AdapterView.OnItemClickListener {
    final RechargeFragment fragment;
    final Dialog dialog;

    OperatorItemClickListener3(RechargeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        fragment.networkOperatorText.setText(this.fragment.operators[paramInt]);
        // operator is set before the PREPAID check, so updateOperatorViews receives the newly
        // tapped value.
        fragment.operator = this.fragment.operators[paramInt];
        if (this.fragment.productType.equalsIgnoreCase("PREPAID"))
            this.fragment.updateOperatorViews(this.fragment.operator);
        this.dialog.dismiss();
    }
}
