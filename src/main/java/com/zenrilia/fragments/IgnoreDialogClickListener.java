/*
 * Dialog button handler with an empty body. It runs no code on a press, and the fragment field is
 * unused.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class IgnoreDialogClickListener implements DialogInterface.OnClickListener {
    final DthRechargeFragment2 fragment;

    IgnoreDialogClickListener(DthRechargeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
