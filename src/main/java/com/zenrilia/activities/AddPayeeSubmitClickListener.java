/*
 * Submits a money transfer to a new payee when the confirm control of a dialog over
 * AddPayeeActivity is clicked. It hides the dialog and sends an analytics event. It then builds a
 * parameter map from the activity's beneficiary, IFSC, amount and transfer mode fields, plus a
 * checksum and a rooted flag. The map goes through the activity's ApiClient to
 * AppConstants.finalMoTransferUrl with request code requestCodeAddBene, and the activity is passed
 * as both ApiClient constructor arguments. Any failure while building or sending is caught and
 * dropped.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.AppConstants;
import com.zenrilia.utils.AppUtils;

import java.util.HashMap;

final class AddPayeeSubmitClickListener implements View.OnClickListener {

    final AddPayeeActivity activity;
    final Dialog dialog;

    AddPayeeSubmitClickListener(AddPayeeActivity activity,
                                       Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // The dialog is hidden first, so it closes even if tracking or the request below fails.
        this.dialog.hide();

        try {
            EasyTracker.getInstance(this.activity).send(MapBuilder.createEvent("Sned Money",
                "Clicked", "Add Payee Screen", (long) 1).build());
        } catch (Exception e) {
            // If logging the tracking failure itself throws, onClick returns here and no transfer
            // request is sent.
            try {
                com.crashlytics.android.Crashlytics.logException(e);
            } catch (Exception ex) {
                return;
            }
        }

        try {
            String cs = "";
            // If checksum generation fails, cs stays empty and the request still goes out with an
            // empty cs value.
            try {
                SharedPreferences sPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
                cs = AppUtils.generateChecksum(AppUtils.getUserId(), AppUtils.getDeviceId(this.activity), this.activity.amount);
            } catch (Exception e) {
            }

            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this.activity);

            HashMap<String, String> userObj = AppUtils.getCommonParams(this.activity);

            userObj.put("beneName", this.activity.beneficiaryName);
            userObj.put("beneAccountNo", this.activity.accountNumber);
            userObj.put("bankIfsc", this.activity.ifscCode);
            userObj.put("remitAmount", this.activity.amount);
            userObj.put("remittType", "M");
            userObj.put("beneMobile", "");
            userObj.put("remitMode", this.activity.transferMode);

            userObj.put("remitSource", "APP");
            userObj.put("remitterMobile", AppUtils.getMobileNumber(this.activity));

            // vm carries the ROOTED preference as the string true or false, and is false when the
            // preference was never stored.
            userObj.put("vm", String.valueOf(mPrefs.getBoolean("ROOTED", false)));
            userObj.put("cs", cs);

            // The ApiClient is created on first use and stored on the activity, so later submits
            // reuse the same instance.
            if (this.activity.serverRequest != null) {
                this.activity.serverRequest.sendRequest(AppConstants.finalMoTransferUrl, true, userObj, AppConstants.requestCodeAddBene);
            } else {
                this.activity.serverRequest = new ApiClient(this.activity, this.activity);
                this.activity.serverRequest.sendRequest(AppConstants.finalMoTransferUrl, true, userObj, AppConstants.requestCodeAddBene);
            }

        } catch (Exception e) {

        }
    }
}
