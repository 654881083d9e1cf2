/*
 * Applies a tapped operator row: stores and shows the operator name, closes the picker and shows
 * the account field only for the MTNL DELHI LANDLINE operator.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class OperatorItemClickListener2 implements AdapterView.OnItemClickListener {

    final LandlineRechargeFragment2 owner;
    final Dialog dialog;

    OperatorItemClickListener2(LandlineRechargeFragment2 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // i is the tapped row, which matches an index into operators because the picker's adapter
        // is built from the same array.
        owner.operator = owner.operators[i];
        owner.operatorView.setText(owner.operators[i]);
        dialog.dismiss();
        if (owner.operator.equalsIgnoreCase("MTNL DELHI LANDLINE")) {
            owner.accountEdit.setVisibility(View.VISIBLE);
        } else {
            owner.accountEdit.setVisibility(View.GONE);
        }
    }
}
