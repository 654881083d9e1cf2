/*
 * Handles the confirm button of the landline recharge dialog by hiding the dialog, recording the
 * entry as a LANDLINE recharge suggestion in the local database, and computing a checksum from the
 * number stored under mobile_number_otp and the two keys. It then sends the recharge request
 * through the owner's ApiClient. Each stage sits in its own try block, so a failed database write
 * or checksum does not stop the request from being sent.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.zenrilia.database.AppDatabase;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;

final class LandlineSubmitClickListener implements View.OnClickListener {
    final LandlineRechargeFragment2 owner;
    final Dialog dialog;
    final String keyA;
    final String keyB;

    LandlineSubmitClickListener(LandlineRechargeFragment2 owner, Dialog dialog, String keyA, String keyB) {
        this.owner = owner;
        this.dialog = dialog;
        this.keyA = keyA;
        this.keyB = keyB;
    }

    public final void onClick(View view) {
        dialog.hide();
        try {
            AppDatabase database;
            database = new AppDatabase(owner.context);
            // The account text is saved even when the account field is hidden, in which case it
            // holds whatever was last typed there.
            database.insertOrUpdateRechargeSuggestion(owner.mobileNumber, owner.amount, owner.operator, "", owner.accountEdit.getText().toString(), "LANDLINE",null,null,"false", System.currentTimeMillis());
            database.close();
        } catch (Exception e1) {
            com.crashlytics.android.Crashlytics.logException(e1);
        }
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(owner.context);
            // If generateChecksum throws, statusText keeps its previous value and that value is
            // still sent below.
            owner.statusText = AppUtils.generateChecksum(preferences.getString("mobile_number_otp", ""), keyA, keyB);
        } catch (Exception e1) {
        }

        try {
            // The client is created once and kept on the owner, so later submits reuse it.
            if (owner.helper == null) {
                owner.helper = new ApiClient(owner, owner.context);
                owner.helper.sendRequest("https://api.example/mobile/V3/getDealsOffers", true, owner.buildRechargeParams(owner.statusText),AppConstants.billPaymentEndpoint);
            } else {
                owner.helper.sendRequest("https://api.example/mobile/V3/getDealsOffers", true, owner.buildRechargeParams(owner.statusText),AppConstants.billPaymentEndpoint);
            }
        } catch (Exception e) {
        }
    }
}
