/*
 * Opens the wallet recharge dialog on click. It first reports a Wallet Recharge app view through
 * EasyTracker and ignores any failure in doing so. It then builds a centred, cancelable, untitled
 * dialog from wallet_recharge_dialog and wires up its amount field and its two buttons.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import in.freeb.app.R;

final class WalletRechargeClickListener implements View.OnClickListener {

	final RechargeFragment2 fragment;

	WalletRechargeClickListener(RechargeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		try {
			EasyTracker tracker = EasyTracker.getInstance(fragment.mContext);
			// The &cd field sets the screen name under which the app view hit built on the next
			// line is reported.
			tracker.set("&cd", "Wallet Recharge");
			tracker.send(MapBuilder.createAppView().build());
		} catch (Exception c) {

		}

		try {
			Dialog dialog = new Dialog(fragment.getActivity(), R.style.ConfirmDialog);
			dialog.setCancelable(true);
			dialog.getWindow().setGravity(Gravity.CENTER);
			// requestWindowFeature must come before setContentView, because Android rejects
			// feature requests once content has been added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.wallet_recharge_dialog);
			EditText amountField = (EditText) dialog.findViewById(R.id.rechargeAmount);
			TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
			TextView confirmButton = (TextView) dialog.findViewById(R.id.btn_confirm);
			// All three listeners share this dialog. Done on the amount field goes to
			// AmountSubmitListener, cancel only hides the dialog, and confirm checks the amount
			// before opening the recharge web page.
			amountField.setOnEditorActionListener(new AmountSubmitListener(fragment, amountField, dialog));
			cancelButton.setOnClickListener(new CancelDialogClickListener2(fragment, dialog));
			confirmButton.setOnClickListener(new RechargeConfirmClickListener(fragment, amountField, dialog));
			dialog.show();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
