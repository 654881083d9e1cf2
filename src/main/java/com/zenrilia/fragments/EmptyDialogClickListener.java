/*
 * Dialog button handler whose click does nothing of its own, so pressing the button has no effect
 * here; the fragment is stored but not read.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final DatacardRechargeFragment2 fragment;

    EmptyDialogClickListener(DatacardRechargeFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {

    }
}
