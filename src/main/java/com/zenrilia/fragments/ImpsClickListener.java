/*
 * Selects IMPS as the transfer mode. It highlights the IMPS button, fades the NEFT button and sets
 * the fragment's remitMode, which ConfirmClickListener sends.
 */
package com.zenrilia.fragments;

import android.graphics.Color;
import android.view.View;

import in.freeb.app.R;

final class ImpsClickListener implements View.OnClickListener {
	final MoneyTransferFragment fragment;

	ImpsClickListener(MoneyTransferFragment parent) {
		fragment = parent;
	}

	public final void onClick(View view) {
		fragment.impsButton.setBackgroundResource(R.color.button_background_add_beneficiary);
		fragment.impsButton.setTextColor(Color.WHITE);
		fragment.neftButton.setBackgroundResource(R.drawable.border_button);
		fragment.neftButton.setTextColor(fragment.getResources().getColor(R.color.fade_color));
		// This replaces the default mode that the payee-details reply set.
		fragment.remitMode = "IMPS";
	}
}
