/*
 * Handles the wallet dialog's confirm button. It checks the typed amount and, if the amount is
 * usable, hides the dialog and opens OpenURLInWebViewActivity on the wallet recharge URL. That URL
 * is the walletRecharge? base from AppUtils.buildUrl with the amount and a checksum appended. The
 * checksum is built from the stored mobile_number_otp preference, AppUtils.getChecksumKey and the
 * amount.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.utils.AppUtils;

final class RechargeConfirmClickListener implements View.OnClickListener {

	final RechargeFragment2 fragment;
	final EditText amountField;
	final Dialog dialog;

	RechargeConfirmClickListener(RechargeFragment2 fragment,
								 EditText amountField, Dialog dialog) {
		this.fragment = fragment;
		this.amountField = amountField;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Blank or all-space input is rejected first. Any text that parses to zero, such as "0" or
		// "000", is rejected next.
		if (amountField.getText().toString().trim().length() == 0)
			fragment.showSnackbar("Please enter a amount");
		else if (Integer.parseInt(amountField.getText().toString()) == 0)
			fragment.showSnackbar("Please enter a valid amount");
		else {
			dialog.hide();
			String cs = "";
			// If checksum generation throws, cs keeps its initial value and the URL is still built
			// and opened.
			try {
				cs = AppUtils.generateChecksum(PreferenceManager.getDefaultSharedPreferences(fragment.mContext).getString(
						"mobile_number_otp", ""), AppUtils.getChecksumKey(fragment.mContext), amountField.getText().toString());
			} catch (Exception e) {
			}
			Intent intent = new Intent(fragment.mContext, OpenURLInWebViewActivity.class);
			intent.putExtra("historyIntentTag", "walletRecharge?");
			// For an amount of 50, the URL ends in &amount=50&cs= followed by the checksum.
			String url = AppUtils.buildUrl(fragment.getActivity(), "walletRecharge?") + "&amount="
					+ amountField.getText().toString() + "&cs=" + cs;
			intent.putExtra("TYPE", "RECHARGE");
			intent.putExtra("url", url);
			intent.putExtra("isFromProductDetail", true);
			fragment.startActivity(intent);
		}
	}
}
