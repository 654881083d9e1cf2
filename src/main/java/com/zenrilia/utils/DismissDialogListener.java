/*
 * Dialog click handler that closes its dialog, ignoring any exception dismiss raises.
 */
package com.zenrilia.utils;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialogInterface, int arg1) {
		try {
			dialogInterface.dismiss();
		} catch (Exception e) {}
	}
}
