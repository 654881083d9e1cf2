/*
 * Handles a tap in a dialog: it hides the dialog, saves the fragment's current number, amount,
 * operator and plan type as a DATACARD recharge suggestion in the local database, builds a
 * checksum from the stored OTP mobile number with the given key and salt, and sends it to the
 * deals-offers endpoint through the fragment's shared ApiClient. Each of the three steps has its
 * own try block, so a failure in one does not stop the next.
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

final class DealsOffersClickListener implements View.OnClickListener {
    final DatacardRechargeFragment2 fragment;
    final Dialog dialog;
    final String key;
    final String salt;

    DealsOffersClickListener(DatacardRechargeFragment2 fragment, Dialog dialog, String key, String salt) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.key = key;
        this.salt = salt;
    }

    @Override
    public final void onClick(View v) {

        dialog.hide();

        SharedPreferences.Editor prefeditor = PreferenceManager.getDefaultSharedPreferences(fragment.context).edit();
        try {
            // The finally closes the database even when the insert throws; an exception from
            // opening or inserting is logged and the flow goes on to the request.
            AppDatabase db = new AppDatabase(fragment.context);
            try {
                db.insertOrUpdateRechargeSuggestion(fragment.mobileNumber, fragment.amount, fragment.operator, fragment.planType, "", "DATACARD", null, null, "false", System.currentTimeMillis());
            } finally {
                db.close();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        try {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.context);
            String number = prefs.getString("mobile_number_otp", "");

            // The checksum is stored on the fragment because buildRechargeParams reads it below;
            // if generation throws, pendingPlan keeps its earlier value.
            fragment.pendingPlan = com.zenrilia.utils.AppUtils.generateChecksum(number, key, salt);

        } catch (Exception e) {

        }
        try {
            // The ApiClient is created on the first tap and reused on later ones; both branches
            // send the same request.
            if (fragment.requestTask == null) {
                fragment.requestTask = new ApiClient(fragment, fragment.context);

                fragment.requestTask.sendRequest("https://api.example/app/V3/getDealsOffers", true, fragment.buildRechargeParams(fragment.pendingPlan), AppConstants.dataCardRechargeEndpoint);

            } else {
                fragment.requestTask.sendRequest("https://api.example/app/V3/getDealsOffers", true, fragment.buildRechargeParams(fragment.pendingPlan), AppConstants.dataCardRechargeEndpoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
