/*
 * Dialog button listener that only dismisses the dialog it was clicked on. The held recharge
 * fragment is not used by the click.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {

    final DatacardRechargeFragment fragment;

    DismissDialogListener3(final DatacardRechargeFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {dialog.dismiss();}
}
