/*
 * Confirm handler for the postpaid recharge dialog in PostpaidNumberFragment. It hides the dialog
 * and saves the selected recent recharge's number and operator, with the fragment's amount, as a
 * POSTPAID suggestion in AppDatabase. Next it sets userMobileNumber from AppUtils.generateChecksum
 * using the stored mobile_number_otp preference and the two parts passed in. Last it sends
 * buildRechargeParams through the fragment's ApiClient, creating it on first use. Each step has
 * its own try, so a failure in one does not stop the next.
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

final class PostpaidOtpClickListener implements View.OnClickListener {
  final PostpaidNumberFragment fragment;
  final Dialog dialog;
  final String firstPart;
  final String secondPart;

  PostpaidOtpClickListener(PostpaidNumberFragment fragment, Dialog dialog, String firstPart, String secondPart) {
    this.fragment = fragment;
    this.dialog = dialog;
    this.firstPart = firstPart;
    this.secondPart = secondPart;
  }
  
  public final void onClick(View paramView) {
    this.dialog.hide();
    try {
      // selectedIndex, set by the amount listeners, must be within recentRecharges; otherwise the
      // get throws and only the error is logged.
      AppDatabase appDatabase = new AppDatabase(this.fragment.context);
      try {
      appDatabase.insertOrUpdateRechargeSuggestion(this.fragment.recentRecharges.get(this.fragment.selectedIndex).getMobileNumber(), this.fragment.amount, this.fragment.recentRecharges.get(this.fragment.selectedIndex).getOperator(), "", "", "POSTPAID", null, null, "false", System.currentTimeMillis());
      } finally {
        // The finally closes the database even when the insert throws.
        appDatabase.close();
      }
    } catch (Exception exception) {
      ErrorLogger.log(exception);
    } 
    try {
      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.fragment.context);
      // If this throws, userMobileNumber keeps whatever value it had before, and the request below
      // still uses it.
      this.fragment.userMobileNumber = AppUtils.generateChecksum(sharedPreferences.getString("mobile_number_otp", ""), this.firstPart, this.secondPart);
    } catch (Exception exception) {}
    try {
      // The ApiClient is created once, with the fragment as its first argument, and kept on the
      // fragment for later confirms.
      if (this.fragment.rechargeService == null) {
        this.fragment.rechargeService = new ApiClient(this.fragment, this.fragment.context);
        // Both branches send the same request, and only the creation step differs.
        this.fragment.rechargeService.sendRequest("https://www.deals.example/app/V3/getDealsOffers", Boolean.valueOf(true), this.fragment.buildRechargeParams(this.fragment.userMobileNumber), AppConstants.billPaymentEndpoint);
        return;
      } 
      this.fragment.rechargeService.sendRequest("https://www.deals.example/app/V3/getDealsOffers", Boolean.valueOf(true), this.fragment.buildRechargeParams(this.fragment.userMobileNumber), AppConstants.billPaymentEndpoint);
      return;
    } catch (Exception exception) {
      ErrorLogger.log(exception);
      return;
    } 
  }
}
