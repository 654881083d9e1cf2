/*
 * Confirm handler for a prepaid recharge in RechargeFragment. In order, it hides the dialog and
 * stores the number, amount, operator and plan as a PREPAID suggestion in AppDatabase. It then
 * sets userMobileNumber from AppUtils.generateChecksum on the saved mobile_number_otp preference
 * and the two parts. Last it sends buildPrepaidParams with prepaidRechargeEndpoint through
 * serverRequest. Database and request failures go to ErrorLogger; a checksum failure is ignored
 * and the request uses the earlier userMobileNumber.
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

final class PrepaidSubmitClickListener implements View.OnClickListener {
  final RechargeFragment fragment;
  final Dialog dialog;
  final String firstPart;
  final String secondPart;

  PrepaidSubmitClickListener(RechargeFragment fragment, Dialog dialog, String firstPart, String secondPart) {
    this.fragment = fragment;
    this.dialog = dialog;
    this.firstPart = firstPart;
    this.secondPart = secondPart;
  }
  
  public final void onClick(View paramView) {
    // Hiding first means the dialog goes away even if every step below fails.
    this.dialog.hide();
    PreferenceManager.getDefaultSharedPreferences(this.fragment.context).edit();
    // Kept outside the try so the finally can reach it, and left null when construction throws.
    AppDatabase appDatabase = null;
    try {
      appDatabase = new AppDatabase(this.fragment.context);
      appDatabase.insertOrUpdateRechargeSuggestion(this.fragment.mobileNumber, this.fragment.amount, this.fragment.operator, this.fragment.plan, "", "PREPAID", null, null, "false", System.currentTimeMillis());
    } catch (Exception exception) {
      ErrorLogger.log(exception);
    } finally {
      // Closing in finally covers both a successful insert and one that throws.
      if (appDatabase != null)
        appDatabase.close();
    } 
    try {
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.fragment.context);
      // Must run before buildPrepaidParams, which receives this value.
      this.fragment.userMobileNumber = AppUtils.generateChecksum(sharedPreferences.getString("mobile_number_otp", ""), this.firstPart, this.secondPart);
    } catch (Exception exception) {}
    try {
      // The client is built on first use and kept on the fragment, where
      // PostpaidSubmitClickListener uses the same field.
      if (this.fragment.serverRequest == null) {
        this.fragment.serverRequest = new ApiClient(this.fragment, this.fragment.context);
        // prepaidRechargeEndpoint and the params builder are the only request arguments that
        // differ from the postpaid path.
        this.fragment.serverRequest.sendRequest("https://www.deals.example/app/V3/getDealsOffers", Boolean.valueOf(true), this.fragment.buildPrepaidParams(this.fragment.userMobileNumber), AppConstants.prepaidRechargeEndpoint);
        return;
      } 
      this.fragment.serverRequest.sendRequest("https://www.deals.example/app/V3/getDealsOffers", Boolean.valueOf(true), this.fragment.buildPrepaidParams(this.fragment.userMobileNumber), AppConstants.prepaidRechargeEndpoint);
      return;
    } catch (Exception exception) {
      // Request errors are logged.
      ErrorLogger.log(exception);
      return;
    } 
  }
}
