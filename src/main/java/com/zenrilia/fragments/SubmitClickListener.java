/*
 * Opens DthRechargeFragment's confirm dialog on a click, with no form checks of its own. Any
 * exception from opening the dialog is dropped.
 */
package com.zenrilia.fragments;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final DthRechargeFragment fragment;

    SubmitClickListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.fragment.showConfirmDialog();
        } catch (Exception e) {
        }
    }
}
