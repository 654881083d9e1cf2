/*
 * Submits the recharge chosen in RechargeFragment2 when its view is clicked. After hiding the
 * dialog, it branches on rechargeType: PREPAID, POSTPAID, DATACARD, DTH or LANDLINE, ignoring
 * case. Each branch first saves the selected item as a recharge suggestion in AppDatabase. It then
 * builds a checksum from the stored mobile_number_otp preference and the key and value given at
 * construction. Finally it sends a request through the fragment's ApiClient, using that type's
 * parameter builder and endpoint constant. Every branch reads rechargeItems at selectedPosition,
 * so that index must be set before a click. Any other type only hides the dialog.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;

final class SubmitRechargeClickListener implements View.OnClickListener {

	final RechargeFragment2 fragment;
	final Dialog dialog;
	/**
	 * Compared case-insensitively with the five recharge types; it decides which record, parameter
	 * builder and endpoint are used.
	 */
	final String rechargeType;
	/**
	 * Passed to AppUtils.generateChecksum together with secretValue and the stored
	 * mobile_number_otp preference.
	 */
	final String secretKey;
	final String secretValue;

	SubmitRechargeClickListener(RechargeFragment2 fragment, Dialog dialog,
			String rechargeType, String secretKey, String secretValue) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.rechargeType = rechargeType;
		this.secretKey = secretKey;
		this.secretValue = secretValue;
	}

	@Override
	public final void onClick(View v) {
		// Hidden first, so the dialog leaves the screen whatever happens with saving and sending.
		dialog.hide();
		// Shared by every branch. If generateChecksum throws, cs keeps this initial value and the
		// request is still sent with it.
		String cs = "";

		if (rechargeType.equalsIgnoreCase("PREPAID")) {
			try {
				AppDatabase db = new AppDatabase(fragment.mContext);
				// Prepaid and postpaid records carry the item's circle. Datacard, DTH and landline
				// pass an empty string there instead. DTH adds the customer id and landline adds
				// the STD code, in slots that the other types leave null or empty.
				db.insertOrUpdateRechargeSuggestion(
						fragment.rechargeItems.get(fragment.selectedPosition)
								.getMobileNumber(), fragment.amount, fragment.rechargeItems
								.get(fragment.selectedPosition).getOperator(),
						fragment.rechargeItems.get(fragment.selectedPosition)
								.getCircle(), "", "PREPAID", null, null, "false",
						System.currentTimeMillis());
				db.close();
			} catch (Exception c) {
				// A failed save is only logged; the checksum and request steps still run.
				ErrorLogger.logException(c);
			}
			try {
				// Every branch uses the same checksum inputs: the mobile_number_otp preference,
				// secretKey and secretValue.
				cs = AppUtils.generateChecksum(PreferenceManager.getDefaultSharedPreferences(fragment.mContext).getString(
						"mobile_number_otp", ""), secretKey, secretValue);
			} catch (Exception e) {
			}
			try {
				// The ApiClient lives on the fragment and is created on the first submit, with the
				// fragment passed as its first argument. Later submits reuse it, and both paths
				// send the same request.
				if (fragment.adapter == null) {
					fragment.adapter = new ApiClient(fragment,
							fragment.mContext);
					// The prepaid parameter builder is the only one that is also given
					// fragment.amount; the others receive just the checksum.
					fragment.adapter.sendRequest(
							"https://www.payments.example/mobileapp/V3/getDealsOffers",
							Boolean.valueOf(true), fragment.buildPrepaidParams(
									fragment.amount, cs),
							AppConstants.prepaidRechargeEndpoint);
				} else
					fragment.adapter.sendRequest("https://www.payments.example/mobileapp/V3/getDealsOffers",
							Boolean.valueOf(true), fragment.buildPrepaidParams(
									fragment.amount, cs),
							AppConstants.prepaidRechargeEndpoint);
			} catch (Exception c) {
			}
		}

		else if (rechargeType.equalsIgnoreCase("POSTPAID")) {
			try {
				AppDatabase db = new AppDatabase(fragment.mContext);
				// Same record as the prepaid branch, apart from the POSTPAID type.
				db.insertOrUpdateRechargeSuggestion(
						fragment.rechargeItems.get(fragment.selectedPosition)
								.getMobileNumber(), fragment.amount, fragment.rechargeItems
								.get(fragment.selectedPosition).getOperator(),
						fragment.rechargeItems.get(fragment.selectedPosition)
								.getCircle(), "", "POSTPAID", null, null, "false",
						System.currentTimeMillis());
				db.close();
			} catch (Exception c) {
				ErrorLogger.logException(c);
			}
			try {
				cs = AppUtils.generateChecksum(PreferenceManager.getDefaultSharedPreferences(fragment.mContext).getString(
						"mobile_number_otp", ""), secretKey, secretValue);
			} catch (Exception e) {
			}
			try {
				if (fragment.adapter == null) {
					fragment.adapter = new ApiClient(fragment,
							fragment.mContext);
					// Postpaid requests use buildPostpaidParams and
					// AppConstants.billPaymentEndpoint.
					fragment.adapter.sendRequest(
							"https://www.payments.example/mobileapp/V3/getDealsOffers",
							Boolean.valueOf(true), fragment
									.buildPostpaidParams(cs),
							AppConstants.billPaymentEndpoint);
				} else
					fragment.adapter.sendRequest("https://www.payments.example/mobileapp/V3/getDealsOffers",
							Boolean.valueOf(true), fragment
									.buildPostpaidParams(cs),
							AppConstants.billPaymentEndpoint);
			} catch (Exception c) {
			}
		}

		else if (rechargeType.equalsIgnoreCase("DATACARD")) {
			try {
				AppDatabase db = new AppDatabase(fragment.mContext);
				// Datacard records pass empty strings for both the circle and the following text
				// slot.
				db.insertOrUpdateRechargeSuggestion(
						fragment.rechargeItems.get(fragment.selectedPosition)
								.getMobileNumber(), fragment.amount, fragment.rechargeItems
								.get(fragment.selectedPosition).getOperator(), "", "",
						"DATACARD", null, null, "false",
						System.currentTimeMillis());
				db.close();
			} catch (Exception c) {
				ErrorLogger.logException(c);
			}
			try {
				cs = AppUtils.generateChecksum(PreferenceManager.getDefaultSharedPreferences(fragment.mContext).getString(
						"mobile_number_otp", ""), secretKey, secretValue);
			} catch (Exception e) {
			}
			try {
				if (fragment.adapter == null) {
					fragment.adapter = new ApiClient(fragment,
							fragment.mContext);
					// Datacard requests use AppConstants.dataCardRechargeEndpoint. A failed send
					// here prints its stack trace, whereas the prepaid and postpaid branches
					// discard it silently.
					fragment.adapter
							.sendRequest("https://www.payments.example/mobileapp/V3/getDealsOffers", Boolean
									.valueOf(true), fragment
									.buildDatacardParams(cs), AppConstants
									.dataCardRechargeEndpoint);
				} else
					fragment.adapter.sendRequest("https://www.payments.example/mobileapp/V3/getDealsOffers",
							Boolean.valueOf(true),
							fragment.buildDatacardParams(cs),
							AppConstants.dataCardRechargeEndpoint);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else if (rechargeType.equalsIgnoreCase("DTH")) {
			try {
				AppDatabase db = new AppDatabase(fragment.mContext);
				// DTH passes the item's customer id in the slot that the other branches fill with
				// null.
				db.insertOrUpdateRechargeSuggestion(
						fragment.rechargeItems.get(fragment.selectedPosition).getMobileNumber(), fragment.amount,
						fragment.rechargeItems.get(fragment.selectedPosition).getOperator(), "", "", "DTH",
						fragment.rechargeItems.get(fragment.selectedPosition).getCustomerId(), null, "false", System.currentTimeMillis());
				db.close();
			} catch (Exception c) {
				ErrorLogger.logException(c);
			}
			try {
				cs = AppUtils.generateChecksum(
						PreferenceManager.getDefaultSharedPreferences(fragment.mContext).getString("mobile_number_otp", ""),
						secretKey, secretValue);
			} catch (Exception e) {
			}
			try {
				if (fragment.adapter == null) {
					fragment.adapter = new ApiClient(fragment,
							fragment.mContext);
					// DTH requests use buildDthParams and AppConstants.dthRechargeEndpoint.
					fragment.adapter.sendRequest("https://www.payments.example/mobileapp/V3/getDealsOffers",
							Boolean.valueOf(true),
							fragment.buildDthParams(cs),
							AppConstants.dthRechargeEndpoint);
				} else
					fragment.adapter.sendRequest("https://www.payments.example/mobileapp/V3/getDealsOffers",
							Boolean.valueOf(true),
							fragment.buildDthParams(cs),
							AppConstants.dthRechargeEndpoint);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else if (rechargeType.equalsIgnoreCase("LANDLINE")) {
			try {
				AppDatabase db = new AppDatabase(fragment.mContext);
				// Landline puts the item's STD code in the slot that the mobile branches leave
				// empty.
				db.insertOrUpdateRechargeSuggestion(
						fragment.rechargeItems.get(fragment.selectedPosition).getMobileNumber(), fragment.amount,
						fragment.rechargeItems.get(fragment.selectedPosition).getOperator(), "",
						fragment.rechargeItems.get(fragment.selectedPosition).getStdCode(), "LANDLINE", null, null, "false",
						System.currentTimeMillis());
				db.close();
			} catch (Exception c) {
				ErrorLogger.logException(c);
			}
			try {
				cs = AppUtils.generateChecksum(PreferenceManager
						.getDefaultSharedPreferences(fragment.mContext).getString(
								"mobile_number_otp", ""), secretKey,
						secretValue);
			} catch (Exception e) {
			}
			try {
				if (fragment.adapter == null) {
					fragment.adapter = new ApiClient(fragment, fragment.mContext);
					// Landline requests use buildLandlineParams and
					// AppConstants.landlineBillPaymentEndpoint.
					fragment.adapter.sendRequest("https://www.payments.example/mobileapp/V3/getDealsOffers", Boolean.valueOf(true),
							fragment.buildLandlineParams(cs), AppConstants.landlineBillPaymentEndpoint);
				} else
					fragment.adapter.sendRequest("https://www.payments.example/mobileapp/V3/getDealsOffers", Boolean.valueOf(true),
							fragment.buildLandlineParams(cs), AppConstants.landlineBillPaymentEndpoint);
			} catch (Exception e) {
			}
		}
	}
}
