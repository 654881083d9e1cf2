package com.zenrilia.activities;

import android.content.DialogInterface;

// helper sub-class to finish the activity when the dialog is dismissed
final class RechargeInviteDismissListener2 implements
		DialogInterface.OnDismissListener {
	final /* synthetic */ RechargeInviteActivity activity;

	RechargeInviteDismissListener2(RechargeInviteActivity rechargeinviteactivity) {
		activity = rechargeinviteactivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {

		// Closing the dialog in any way ends the activity, so it never stays open without it.
		activity.finish();
	}
}
