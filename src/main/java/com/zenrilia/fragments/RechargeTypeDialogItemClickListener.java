/*
 * Handles a tap in the recharge-type list opened on older Android versions. The chosen
 * prepaidPostpaidOptions entry becomes productType and the label text, and the dialog is hidden.
 * For Prepaid the plans button is shown, and updateOperatorViews runs once a real operator has
 * been picked. Any other type clears plan and hides topSpecialGroup and plansButton.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class RechargeTypeDialogItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeFragment fragment;
    final Dialog dialog;

    RechargeTypeDialogItemClickListener(RechargeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.fragment.productType = this.fragment.prepaidPostpaidOptions[paramInt];
        this.fragment.prepaidPostpaidText.setText(this.fragment.prepaidPostpaidOptions[paramInt]);
        // hide keeps the dialog object, and the picker builds a new dialog on each click anyway.
        this.dialog.hide();
        if (fragment.productType.equalsIgnoreCase("Prepaid")) {
            this.fragment.plansButton.setVisibility(View.VISIBLE);
            // The placeholder check stops updateOperatorViews from running before an operator has
            // been picked.
            if (!this.fragment.operator.equalsIgnoreCase("Select Operator"))
                fragment.updateOperatorViews(this.fragment.operator);
        } else {
            // Clearing plan means a later submit for this type sends an empty plan.
            this.fragment.plan = "";
            this.fragment.topSpecialGroup.setVisibility(View.GONE);
            this.fragment.plansButton.setVisibility(View.GONE);
        }
    }
}
