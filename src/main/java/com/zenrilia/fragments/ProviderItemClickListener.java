/*
 * Applies the tapped operator from the fragment's operators array. It shows the operator in the
 * operator view, stores it as the fragment's operator, closes the picker dialog and sets the
 * customer ID hint for that operator. The list position indexes the array directly, so both must
 * share the same order.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ProviderItemClickListener implements AdapterView.OnItemClickListener {
    final DthRechargeFragment fragment;
    final Dialog dialog;

    ProviderItemClickListener(DthRechargeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.networkOperatorView.setText(this.fragment.operators[position]);
        this.fragment.operator = this.fragment.operators[position];
        this.dialog.dismiss();
        this.fragment.setCustomerIdHint(this.fragment.operators[position]);
    }
}
