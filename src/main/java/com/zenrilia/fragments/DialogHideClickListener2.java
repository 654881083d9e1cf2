/*
 * Hides the given dialog when the view is clicked. Hide keeps the dialog object so it can be shown
 * again, unlike dismiss.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.View;

final class DialogHideClickListener2 implements View.OnClickListener {
    final DthRechargeFragment fragment;
    final Dialog dialog;

    DialogHideClickListener2(DthRechargeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.hide();
    }
}
