/*
 * Puts the contact number picked from a list dialog into the prepaid number field. Dashes and
 * spaces are stripped first, and at most the last ten characters are kept.
 */
package com.zenrilia.fragments;

import android.content.DialogInterface;

import com.zenrilia.utils.AppUtils;

final class ContactNumberChoiceListener implements DialogInterface.OnClickListener {
   final PrepaidRechargeFragment fragment;
   final CharSequence[] numbers;

   ContactNumberChoiceListener(PrepaidRechargeFragment fragment, CharSequence[] numbers) {
      this.fragment = fragment;
      this.numbers = numbers;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String number = this.numbers[which].toString().replace("-", "").replace(" ", "");
      // keep only the last ten digits
      if(number.length() > 10) {
         // For "0 12345-67890", the cleaned text "01234567890" has 11 characters and becomes
         // "1234567890".
         number = number.substring(number.length() - 10);
      }

      AppUtils.hideKeyboard(this.fragment.context);
      PrepaidRechargeFragment.mobileNumberInput.setText(number);
   }
}
