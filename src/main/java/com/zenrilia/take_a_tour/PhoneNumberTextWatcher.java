/*
 * Watches the number field and acts once its trimmed text is exactly 10 characters and no OTP has
 * been requested. It then hides the keyboard, clears any snackbar and submits the number, or
 * reports that there is no connection. Only afterTextChanged does anything.
 */
package com.zenrilia.take_a_tour;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.zenrilia.utils.AppUtils;

final class PhoneNumberTextWatcher implements TextWatcher {
  final MobileNumberFragment tour;

  PhoneNumberTextWatcher(final MobileNumberFragment tour) {
    this.tour = tour;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
   */
  @Override
  public final void afterTextChanged(final Editable s) {
    // Reads the field rather than s. Reaching ten characters, for example by typing the tenth
    // digit, triggers submission, while 9 or 11 characters do nothing. Once otpRequested is set,
    // later edits never resubmit.
    if (tour.mobileNumberField.getText().toString().trim().length() == 10 && !tour.otpRequested) {
      try {
        // The cast needs context to be the tour activity; if it fails, the error is dropped and
        // submission still goes ahead.
        AppUtils.hideKeyboard((FreeeBTakeTour) tour.context);
      } catch (Exception e) {
      }
      try {
        if (tour.snackbar != null) {
          tour.snackbar.dismiss();
        }
      } catch (Exception e) {
      }

      if (AppUtils.isNetworkAvailable()) {
        tour.submitNumber();
      } else {
        try {
          // If the snackbar cannot be shown, the same message falls back to a long toast.
          tour.showSnackbar("Can't connnect right now", "Retry");
        } catch (Exception e) {
          Toast.makeText(tour.context, "Can't connnect right now", Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int,
   * int, int)
   */
  @Override
  public final void beforeTextChanged(final CharSequence s, final int start, final int count,
      final int after) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
   * int, int)
   */
  @Override
  public final void onTextChanged(final CharSequence s, final int start, final int before,
      final int count) {
  }
}
