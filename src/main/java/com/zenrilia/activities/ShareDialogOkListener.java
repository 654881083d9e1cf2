/*
 * Dialog button handler tied to a RedirectResolveTask; its onClick is empty, so a press changes
 * nothing in the task.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class ShareDialogOkListener implements
	android.content.DialogInterface.OnClickListener {

	final RedirectResolveTask parent;

	ShareDialogOkListener(RedirectResolveTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {


	}
}
