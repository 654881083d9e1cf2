/*
 * Handles a tap in the recharge-type bottom sheet used on API 21 and newer. It stores the chosen
 * prepaidPostpaidOptions entry as productType, shows it, and dismisses the dialog. It then
 * switches the prepaid-only views: Prepaid shows plansButton and refreshes the operator views when
 * a real operator is already chosen.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class RechargeTypeItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeFragment fragment;
    final Dialog dialog;

    RechargeTypeItemClickListener(RechargeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // paramInt indexes prepaidPostpaidOptions directly, matching the adapter the picker built
        // from that same array.
        this.fragment.productType = this.fragment.prepaidPostpaidOptions[paramInt];
        this.fragment.prepaidPostpaidText.setText(this.fragment.prepaidPostpaidOptions[paramInt]);
        this.dialog.dismiss();
        // Compared ignoring case, so "PREPAID" counts too, matching the operator tap handlers that
        // test productType against "PREPAID".
        if (this.fragment.productType.equalsIgnoreCase("Prepaid")) {
            this.fragment.plansButton.setVisibility(View.VISIBLE);
            // The "Select Operator" placeholder never reaches updateOperatorViews, so the views
            // refresh only for a picked operator.
            if (!this.fragment.operator.equalsIgnoreCase("Select Operator"))
                fragment.updateOperatorViews(this.fragment.operator);
        } else {
            // Any other type clears the plan and hides the prepaid views.
            this.fragment.plan = "";
            this.fragment.topSpecialGroup.setVisibility(View.GONE);
            this.fragment.plansButton.setVisibility(View.GONE);
        }
    }
}
