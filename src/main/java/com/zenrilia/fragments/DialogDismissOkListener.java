/*
 * Dialog button handler that dismisses the dialog when pressed; the button index is ignored and
 * the fragment is kept but not read.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DialogDismissOkListener implements DialogInterface.OnClickListener {
    final DatacardRechargeFragment2 fragment;

    DialogDismissOkListener(DatacardRechargeFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
