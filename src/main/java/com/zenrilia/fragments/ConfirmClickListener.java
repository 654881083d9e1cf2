/*
 * Runs when the user confirms a transfer in the fragment's dialog. It hides the dialog and reads
 * the payee name, account, IFSC, amount and chosen remit mode from the fragment's fields. It then
 * posts them with a checksum to the transfer endpoint through the fragment's shared ApiClient. The
 * fragment's onResult handles the reply by branching on moneyTransferRequestCode.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;
import com.zenrilia.utils.ApiClient;

import java.util.HashMap;

final class ConfirmClickListener implements View.OnClickListener {
	final MoneyTransferFragment fragment;
	final Dialog dialog;

	ConfirmClickListener(MoneyTransferFragment parent,
			Dialog dialog) {
		fragment = parent;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.hide();
		String securecode = "";
		String name = fragment.beneNameText.getText().toString();
		String amount = fragment.amountInput.getText().toString();
		String ifsc = fragment.beneIfscText.getText().toString();
		String accountNo =  fragment.beneAccountText.getText().toString();
		String remitMode = fragment.remitMode;

		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(fragment.context);
			final String deviceId = AppUtils.getDeviceId();
			// The checksum combines the device id, IMEI and amount. If any of those steps throws,
			// cs is sent as an empty string and the transfer still goes out.
			securecode = AppUtils.generateChecksum(deviceId,AppUtils.getImei(fragment.context), amount);
		} catch (Exception e) {
			securecode = "";
		}
		try {

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(fragment.context);

			// Starts from the common parameters and adds the transfer fields. remitMode is
			// whatever the payee-details reply, ImpsClickListener or NeftClickListener last set on
			// the fragment.
			HashMap<String, String> jsonParams = AppUtils.getCommonParams(fragment.context);
			jsonParams.put("beneName", name);
			jsonParams.put("beneAccountNo", accountNo);
			jsonParams.put("bankIfsc", ifsc);
			jsonParams.put("remitAmount", amount);
			jsonParams.put("remittType", "M");
			jsonParams.put("beneMobile", "");
			jsonParams.put("remitMode", remitMode);
			jsonParams.put("remitSource", "APP");
			jsonParams.put("remitterMobile", AppUtils.getMobileNumber(fragment.context));
			jsonParams.put("vm", String.valueOf(prefs.getBoolean("ROOTED", false)));
			jsonParams.put("cs", securecode);
			// Reuses the fragment's client when it exists. Otherwise it creates one with the
			// fragment as callback and stores it, so later requests share it.
			if (fragment.apiRequest != null) {
				fragment.apiRequest.sendRequest(AppConstants.finalMoTransferUrl, true, jsonParams,
						AppConstants.moneyTransferRequestCode);

			} else {
				fragment.apiRequest = new ApiClient(fragment,
						fragment.context);
				fragment.apiRequest.sendRequest(AppConstants.finalMoTransferUrl, true, jsonParams,
						AppConstants.moneyTransferRequestCode);

			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

}
