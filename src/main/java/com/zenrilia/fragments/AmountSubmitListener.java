/*
 * Handles the keyboard Done action on a recharge amount field. Blank and zero amounts are rejected
 * with a snackbar. Any other amount hides the dialog and opens a web view on the wallet recharge
 * URL. That URL carries the typed amount and a checksum built from the stored OTP mobile number,
 * the app checksum key and the amount.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.utils.AppUtils;

final class AmountSubmitListener implements TextView.OnEditorActionListener {
   final RechargeFragment2 fragment;
   final EditText amountField;
   final Dialog dialog;

   AmountSubmitListener(RechargeFragment2 fragment, EditText amountField, Dialog dialog) {
      this.fragment = fragment;
      this.amountField = amountField;
      this.dialog = dialog;
   }

   @Override
   public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // Only Done is handled and consumed; every other action returns false, so the field keeps
      // its default behavior.
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         if(this.amountField.getText().toString().trim().length() == 0) {
            this.fragment.showSnackbar("Please enter a amount");
         } else if(Integer.parseInt(this.amountField.getText().toString()) == 0) {
            this.fragment.showSnackbar("Please enter a valid amount");
         } else {
            // hide() keeps the dialog object for later reuse instead of dismissing it.
            this.dialog.hide();
            String cipherKey = "";

            try {
               SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.fragment.mContext);
               // If building the checksum throws, cipherKey keeps its initial value and the web
               // view still opens.
               cipherKey = AppUtils.generateChecksum(sp.getString("mobile_number_otp", ""), AppUtils.getChecksumKey(this.fragment.mContext), this.amountField.getText().toString());
            } catch (Exception e) {
            }

            Intent in = new Intent(this.fragment.getActivity(), OpenURLInWebViewActivity.class);
            in.putExtra("historyIntentTag", "walletRecharge?");
            String url = AppUtils.buildUrl(this.fragment.getActivity(), "walletRecharge?");
            // For an amount of 50, the final URL is the built base URL followed by
            // "&amount=50&cs=" and the checksum.
            String updateFinalUrl = url + "&amount=" + this.amountField.getText().toString() + "&cs=" + cipherKey;
            in.putExtra("TYPE", "RECHARGE");
            in.putExtra("url", updateFinalUrl);
            in.putExtra("isFromProductDetail", true);
            this.fragment.startActivity(in);
         }

         return true;
      } else {
         return false;
      }
   }
}
