/*
 * Confirms a data card recharge. It hides the dialog, then records the selected number,
 * rechargeAmount and operator as a DATACARD suggestion. Next it stores a checksum in the
 * fragment's errorMessage, and finally sends the recharge request to the data card endpoint. The
 * checksum must be computed before buildRechargeParams reads errorMessage; a checksum failure is
 * ignored and leaves the old value.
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

final class DataCardConfirmListener implements View.OnClickListener {
   final DatacardRechargeFragment fragment;
   final Dialog dialog;
   final String cipherKeyOne;
   final String cipherKeyTwo;

   /**
    * at and text become the second and third checksum inputs, after the stored OTP mobile number.
    */
   DataCardConfirmListener(DatacardRechargeFragment fragment, Dialog dialog, String at, String text) {
      this.fragment = fragment;
      this.dialog = dialog;
      this.cipherKeyOne = at;
      this.cipherKeyTwo = text;
   }

   @Override
   public final void onClick(View v) {
      this.dialog.hide();

      try {
         AppDatabase db = new AppDatabase(this.fragment.context);
         // selectedIndex must be a valid position in recentRecharges. An out-of-range index is
         // caught and logged, and the request still follows.
         db.insertOrUpdateRechargeSuggestion(this.fragment.recentRecharges.get(this.fragment.selectedIndex).getNumber(), this.fragment.rechargeAmount, this.fragment.recentRecharges.get(this.fragment.selectedIndex).getOperator(), "", "", "DATACARD", (String)null, (String)null, "false", System.currentTimeMillis());
         db.close();
      } catch (Exception e) {
         ErrorLogger.logException(e);
      }

      try {
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.fragment.context);
         this.fragment.errorMessage = AppUtils.generateChecksum(sp.getString("mobile_number_otp", ""), this.cipherKeyOne, this.cipherKeyTwo);
      } catch (Exception e) {
      }

      try {
         // ApiClient is built on first use and reused afterwards; both branches send the same
         // request.
         if(this.fragment.helper == null) {
            this.fragment.helper = new ApiClient(this.fragment, this.fragment.context);
            this.fragment.helper.sendRequest("https://recharge.example/app/V3/getDealsOffers", Boolean.valueOf(true), this.fragment.buildRechargeParams(this.fragment.errorMessage), AppConstants.dataCardRechargeEndpoint);
         } else {
            this.fragment.helper.sendRequest("https://recharge.example/app/V3/getDealsOffers", Boolean.valueOf(true), this.fragment.buildRechargeParams(this.fragment.errorMessage), AppConstants.dataCardRechargeEndpoint);
         }
      } catch (Exception e) {
         // A failed request is only printed to the log; nothing is shown to the user.
         e.printStackTrace();
      }

   }
}
