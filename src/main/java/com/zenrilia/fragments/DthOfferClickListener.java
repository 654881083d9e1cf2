/*
 * Runs when a recharge taken from DthRechargeFragment2's history is confirmed. It hides the dialog
 * and saves the chosen history entry as a DTH recharge suggestion in the local database. It then
 * builds a checksum from the stored "mobile_number_otp" preference with the given key and IV, and
 * sends the offers request with parameters built from that checksum. Each step has its own try
 * block, so a database or checksum failure does not stop the request. The request helper is
 * created on the first click and kept on the fragment for later ones.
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

final class DthOfferClickListener implements View.OnClickListener {
    final DthRechargeFragment2 fragment;
    final Dialog dialog;
    final String secretKey;
    final String secretIv;

    DthOfferClickListener(DthRechargeFragment2 fragment, Dialog dialog, String secretKey, String secretIv) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.secretKey = secretKey;
        this.secretIv = secretIv;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.hide();
        try {
            AppDatabase db = new AppDatabase(this.fragment.context);
            try {
                // Customer ID, operator and mobile number come from the history entry at
                // selectedIndex, while the amount comes from the fragment. selectedIndex must be a
                // valid index into rechargeHistory, or the get throws and the error is only
                // logged.
                db.insertOrUpdateRechargeSuggestion(this.fragment.rechargeHistory.get(this.fragment.selectedIndex).getCustomerId(), this.fragment.amount, this.fragment.rechargeHistory.get(this.fragment.selectedIndex).getOperator(), "", "", "DTH", this.fragment.rechargeHistory.get(this.fragment.selectedIndex).getMobileNumber(), null, "false", System.currentTimeMillis());
            } finally {
                // The finally block closes the database even when the insert throws.
                db.close();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.fragment.context);
            // If the checksum throws, pendingText keeps its previous value, and
            // buildRechargeParams still uses that value below.
            this.fragment.pendingText = AppUtils.generateChecksum(settings.getString("mobile_number_otp", ""), this.secretKey, this.secretIv);
        } catch (Exception e) {
        }
        try {
            if (this.fragment.rechargeHelper == null) {
                this.fragment.rechargeHelper = new ApiClient(this.fragment, this.fragment.context);
                // The fragment itself is passed to ApiClient. Both branches send the same request.
                this.fragment.rechargeHelper.sendRequest("https://api.offers.example/app/V3/getDealsOffers", true, this.fragment.buildRechargeParams(this.fragment.pendingText), AppConstants.dthRechargeEndpoint);
                return;
            }
            this.fragment.rechargeHelper.sendRequest("https://api.offers.example/app/V3/getDealsOffers", true, this.fragment.buildRechargeParams(this.fragment.pendingText), AppConstants.dthRechargeEndpoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
