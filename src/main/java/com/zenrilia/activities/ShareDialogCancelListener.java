/*
 * Dialog button handler holding a RedirectResolveTask; onClick runs no code, so a press leaves the
 * task untouched.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class ShareDialogCancelListener implements
	android.content.DialogInterface.OnClickListener {

	final RedirectResolveTask parent;

	ShareDialogCancelListener(RedirectResolveTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {


	}
}
