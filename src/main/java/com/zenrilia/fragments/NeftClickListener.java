/*
 * Selects NEFT as the transfer mode, mirroring ImpsClickListener. It highlights the NEFT button,
 * fades the IMPS one and sets the fragment's remitMode, which ConfirmClickListener sends.
 */
package com.zenrilia.fragments;

import android.graphics.Color;
import android.view.View;

import in.freeb.app.R;

final class NeftClickListener implements View.OnClickListener {
	final MoneyTransferFragment fragment;

	NeftClickListener(MoneyTransferFragment parent) {
		fragment = parent;
	}

	public final void onClick(View view) {
		fragment.neftButton.setBackgroundResource(R.color.button_background_add_beneficiary);
		fragment.neftButton.setTextColor(Color.WHITE);
		fragment.impsButton.setBackgroundResource(R.drawable.border_button);
		fragment.impsButton.setTextColor(fragment.getResources().getColor(R.color.fade_color));
		fragment.remitMode = "NEFT";
	}
}
