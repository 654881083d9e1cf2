/*
 * Dialog button handler that only dismisses the dialog it was pressed on; the stored fragment is
 * not read by the click.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DialogDismissCancelListener implements DialogInterface.OnClickListener {
    final DatacardRechargeFragment2 fragment;

    DialogDismissCancelListener(DatacardRechargeFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
