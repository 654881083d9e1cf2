/*
 * Runs when a recharge is confirmed on DthRechargeFragment. It hides the dialog and saves the
 * fragment's customer ID, amount, operator and mobile number as a DTH recharge suggestion in the
 * local database. It then builds a checksum from the stored "mobile_number_otp" preference with
 * the given key and IV, and sends the offers request with parameters built from that checksum.
 * Each step has its own try block, so a failure in the database or checksum step does not stop the
 * request. The request helper is created on the first click and reused afterwards.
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

final class PaymentConfirmClickListener implements View.OnClickListener {
    final DthRechargeFragment fragment;
    final Dialog dialog;
    final String secretKey;
    final String secretIv;

    PaymentConfirmClickListener(DthRechargeFragment fragment, Dialog dialog, String secretKey, String secretIv) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.secretKey = secretKey;
        this.secretIv = secretIv;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.hide();
        PreferenceManager.getDefaultSharedPreferences(this.fragment.context).edit().commit();
        try {
            AppDatabase db = new AppDatabase(this.fragment.context);
            db.insertOrUpdateRechargeSuggestion(this.fragment.customerId, this.fragment.amount, this.fragment.operator, "", "", "DTH", this.fragment.mobileNumber, null, "false", System.currentTimeMillis());
            db.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.fragment.context);
            // If generateChecksum throws, lastResult keeps its earlier value, and that value is
            // still passed to buildRechargeParams.
            this.fragment.lastResult = AppUtils.generateChecksum(settings.getString("mobile_number_otp", ""), this.secretKey, this.secretIv);
        } catch (Exception e) {
        }
        try {
            if (this.fragment.requestHelper == null) {
                // The fragment is handed to ApiClient along with its context. Both paths send the
                // same request.
                this.fragment.requestHelper = new ApiClient(this.fragment, this.fragment.context);
                this.fragment.requestHelper.sendRequest("https://api.offers.example/app/V3/getDealsOffers", true, this.fragment.buildRechargeParams(this.fragment.lastResult), AppConstants.dthRechargeEndpoint);
                return;
            }
            this.fragment.requestHelper.sendRequest("https://api.offers.example/app/V3/getDealsOffers", true, this.fragment.buildRechargeParams(this.fragment.lastResult), AppConstants.dthRechargeEndpoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
