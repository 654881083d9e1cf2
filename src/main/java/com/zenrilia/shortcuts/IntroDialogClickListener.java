/*
 * Handles the OK button of the fallback AlertDialog that WelcomeDialogTask shows. It dismisses the
 * dialog, then starts ActivityIntro from the task's activity, and swallows any exception.
 */
package com.zenrilia.shortcuts;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenrilia.activities.ActivityIntro;

final class IntroDialogClickListener implements DialogInterface.OnClickListener {
	
	final WelcomeDialogTask owner;
	
	IntroDialogClickListener(final WelcomeDialogTask owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			dialog.dismiss();
			owner.activity.startActivity(new Intent(owner.activity, ActivityIntro.class));
		} catch (Exception e) {
		}
	}
	
}
