/*
 * Dialog click handler that dismisses the dialog, then finishes the host activity with a custom
 * return animation.
 */
package com.zenrilia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import in.freeb.app.R;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	final Context context;

	FinishActivityListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface argOne, int argNumber) {
		// The context must be an Activity or the cast throws; overridePendingTransition follows
		// finish so the animation applies to this exit.
		argOne.dismiss();
		((Activity) context).finish();
		((Activity) context).overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
	}
}
