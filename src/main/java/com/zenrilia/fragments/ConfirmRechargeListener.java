/*
 * Runs when the user confirms a landline recharge. It hides the dialog and records the entry at
 * selectedIndex in AppDatabase with the current time. It then computes a checksum from the stored
 * OTP mobile number, the number and the amount. Finally it sends the request built by
 * buildRechargeParams through the fragment's ApiClient with reqId landlineBillPaymentEndpoint, and
 * the reply comes back to the fragment's onResult. Each step has its own try, so a failure in one
 * does not stop the next.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.reporting.errors.ErrorLogger;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;

final class ConfirmRechargeListener implements View.OnClickListener {
    final Dialog dialog;
    final String mobileNumber;
    final String amount;
    final LandlineRechargeFragment fragment;

    ConfirmRechargeListener(LandlineRechargeFragment landlineRechargeFragment, Dialog dialog, String mobileNumber, String amount) {
        this.fragment = landlineRechargeFragment;
        this.dialog = dialog;
        this.mobileNumber = mobileNumber;
        this.amount = amount;
    }

    @Override
    public final void onClick(View v) {
        dialog.hide();

        try {
            AppDatabase ldb = new AppDatabase(fragment.context);
            // Saves the picked entry with type "LANDLINE" and the fragment's amount; a failure is
            // only logged and the request still goes out.
            ldb.insertOrUpdateRechargeSuggestion(fragment.recentRecharges.get(fragment.selectedIndex)
                            .getNumber(), fragment.amount, fragment.recentRecharges.get(
                    fragment.selectedIndex).getOperator(), "", fragment.recentRecharges.get(
                    fragment.selectedIndex).getUdfValue(), "LANDLINE", null, null, "false", System.currentTimeMillis());
            ldb.close();
        } catch (Exception exce_recents) {
            ErrorLogger.logException(exce_recents);
        }

        try {

            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(fragment.context);
            // If the checksum call throws, otpToken keeps its earlier value, which is "" on the
            // first confirm.
            fragment.otpToken = AppUtils.generateChecksum(prefs.getString("mobile_number_otp", ""),
                    mobileNumber, amount);
        } catch (Exception e) {
        }

        try {
            // The ApiClient is created on the first confirm, with the fragment as callback, and
            // reused for later confirms.
            if (fragment.rechargeRequest == null) {
                fragment.rechargeRequest = new ApiClient(fragment, fragment.context);
                fragment.rechargeRequest.sendRequest("https://payments.example/app/V3/getDealsOffers", true,
                        fragment.buildRechargeParams(fragment.otpToken), AppConstants.landlineBillPaymentEndpoint);
            } else {
                fragment.rechargeRequest.sendRequest("https://payments.example/app/V3/getDealsOffers", true,
                        fragment.buildRechargeParams(fragment.otpToken), AppConstants.landlineBillPaymentEndpoint);
            }
        } catch (Exception e) {
        }

        return;
    }
}
