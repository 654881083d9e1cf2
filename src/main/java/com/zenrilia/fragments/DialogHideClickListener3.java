package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler for DatacardRechargeFragment that hides its stored dialog; hide keeps the Dialog
 * object, unlike dismiss, so it can be shown again.
 */
final class DialogHideClickListener3 implements View.OnClickListener {
    final DatacardRechargeFragment fragment;
    final Dialog dialog;

    DialogHideClickListener3(DatacardRechargeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {
        dialog.hide();
    }
}
