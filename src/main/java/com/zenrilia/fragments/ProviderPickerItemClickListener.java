/*
 * Handles a tap in the operator picker. It takes operators[i], shows it in networkOperatorView and
 * stores it as the fragment's operator. It then dismisses the dialog and updates the customer ID
 * hint. The list position must line up with the operators array.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ProviderPickerItemClickListener implements AdapterView.OnItemClickListener {
    final DthRechargeFragment fragment;
    final Dialog dialog;

    ProviderPickerItemClickListener(DthRechargeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        this.fragment.networkOperatorView.setText(this.fragment.operators[i]);
        this.fragment.operator = this.fragment.operators[i];
        this.dialog.dismiss();
        this.fragment.setCustomerIdHint(this.fragment.operators[i]);
    }
}
