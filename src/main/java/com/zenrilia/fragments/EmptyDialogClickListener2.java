package com.zenrilia.fragments;

import android.content.DialogInterface;

/**
 * Empty dialog button handler for PostpaidNumberFragment: pressing the button runs no code here,
 * leaving any closing to the dialog itself.
 */
final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    final PostpaidNumberFragment fragment;

    EmptyDialogClickListener2(PostpaidNumberFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
