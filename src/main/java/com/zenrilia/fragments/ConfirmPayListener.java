/*
 * Confirms a prepaid recharge from the dialog. It hides the dialog, then saves the chosen number,
 * amount and operator as a PREPAID recharge suggestion. Next it computes a checksum into the
 * fragment's lastMessage, and finally posts the recharge request. The request params are built
 * from amountText and lastMessage, so the checksum step must run first; if that step throws,
 * lastMessage keeps whatever value it had.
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

final class ConfirmPayListener implements View.OnClickListener {
   final PrepaidRechargeFragment fragment;
   final Dialog dialog;
   /**
    * Second and third inputs to generateChecksum, after the stored OTP mobile number.
    */
   final String cipherKeyOne;
   final String cipherKeyTwo;

   ConfirmPayListener(PrepaidRechargeFragment fragment, Dialog dialog, String cipherKeyOne, String cipherKeyTwo) {
      this.fragment = fragment;
      this.dialog = dialog;
      this.cipherKeyOne = cipherKeyOne;
      this.cipherKeyTwo = cipherKeyTwo;
   }

   @Override
   public final void onClick(View v) {
      this.dialog.hide();

      try {
         AppDatabase db = new AppDatabase(this.fragment.context);
         // The entry is read at fragment.selectedIndex, so that index must point into
         // recentRecharges. A bad index is caught and logged here, and the request below still
         // goes out.
         db.insertOrUpdateRechargeSuggestion(this.fragment.recentRecharges.get(this.fragment.selectedIndex).getNumber(), this.fragment.amountText, this.fragment.recentRecharges.get(this.fragment.selectedIndex).getOperator(), "", "", "PREPAID", (String)null, (String)null, "false", System.currentTimeMillis());
         db.close();
      } catch (Exception e) {
         ErrorLogger.logException(e);
      }

      try {
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.fragment.context);
         this.fragment.lastMessage = AppUtils.generateChecksum(sp.getString("mobile_number_otp", ""), this.cipherKeyOne, this.cipherKeyTwo);
      } catch (Exception e) {
      }

      try {
         // The ApiClient is created on first use and kept on the fragment for later requests; both
         // branches send the same request to the prepaid endpoint.
         if(this.fragment.rechargeHelper == null) {
            this.fragment.rechargeHelper = new ApiClient(this.fragment, this.fragment.context);
            this.fragment.rechargeHelper.sendRequest("https://recharge.example/app/V3/getDealsOffers", Boolean.valueOf(true), this.fragment.buildRechargeParams(this.fragment.amountText, this.fragment.lastMessage), AppConstants.prepaidRechargeEndpoint);
         } else {
            this.fragment.rechargeHelper.sendRequest("https://recharge.example/app/V3/getDealsOffers", Boolean.valueOf(true), this.fragment.buildRechargeParams(this.fragment.amountText, this.fragment.lastMessage), AppConstants.prepaidRechargeEndpoint);
         }
      } catch (Exception e) {
      }

   }
}
