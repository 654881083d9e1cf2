/*
 * Checks the typed number's length before showing the owner's confirmation dialog. Fewer than
 * AppConstants.maxHistoryItems characters only produces a toast.
 */
package com.zenrilia.fragments;

import android.view.View;
import android.widget.Toast;

import com.zenrilia.utils.AppConstants;

final class NextButtonClickListener implements View.OnClickListener {
	final MobileNumberFragment owner;

	NextButtonClickListener(MobileNumberFragment paramMobileNumberFragment) {
		this.owner = paramMobileNumberFragment;
	}

	public final void onClick(View paramView) {
		// length() counts raw characters, spaces included, while RegisterMobileClickListener
		// checks the trimmed text again after confirmation.
		if (this.owner.mobileNumberInput.length() < AppConstants.maxHistoryItems) {
			Toast.makeText(this.owner.dialogContext,
					"Please enter valid mobile number", Toast.LENGTH_SHORT).show();
		} else
			this.owner.confirmDialogBuilder.show();
	}
}
