/*
 * Confirm callback for the SweetAlertDialog that WelcomeDialogTask tries first. It dismisses the
 * dialog, then starts ActivityIntro from the task's activity, and has no exception guard around
 * either call.
 */
package com.zenrilia.shortcuts;

import android.content.Intent;

import com.zenrilia.activities.ActivityIntro;
import com.zenrilia.sweet_alert.SweetAlertClickListener;
import com.zenrilia.sweet_alert.SweetAlertDialog;

final class IntroDialogListener implements
		SweetAlertClickListener {
	
	final WelcomeDialogTask owner;
	
	IntroDialogListener(final WelcomeDialogTask owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(SweetAlertDialog sDialog) {
		
		sDialog.dismiss();
		owner.activity.startActivity(new Intent(owner.activity, ActivityIntro.class));
	}
}
