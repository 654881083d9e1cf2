/*
 * Confirm-button handler that hides its dialog and marks the OTP as requested and confirmation as
 * finished. With a network, it registers the number directly. When Build.MANUFACTURER matches one
 * specific name case-insensitively, it first shows a second confirmation dialog whose button
 * registers through ConfirmDialogClickListener. Without a network it shows the retry snackbar, or
 * a toast if that fails.
 */
package com.zenrilia.take_a_tour;

import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilia.utils.AppUtils;

import in.freeb.app.R;

final class XiaomiConfirmClickListener implements View.OnClickListener {
  final MobileNumberFragment tour;
  final Dialog dialog;

  XiaomiConfirmClickListener(final MobileNumberFragment tour,
      final Dialog dialog) {
    this.tour = tour;
    this.dialog = dialog;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final  View v) {
    dialog.hide();
    // Set before the network check, so the text watcher stops resubmitting even when the device is
    // offline.
    tour.otpRequested = true;
    tour.awaitingConfirmation = false;
    if (AppUtils.isNetworkAvailable()) {
      try {
        if (Build.MANUFACTURER != null
          && Build.MANUFACTURER.equalsIgnoreCase("XIAOMI")){
          try {
            // This local dialog shadows the field; the confirm listener gets the new dialog, so
            // its click hides this second dialog.
            final Dialog dialog = new Dialog(tour.getActivity(),
                R.style.ConfirmDialog);
            dialog.setCancelable(true);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // requestWindowFeature must run before setContentView, or the platform throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.xiomi_confirmatiom_check);

            dialog.findViewById(R.id.mobile_number);
            dialog.findViewById(R.id.recharge_money);
            TextView btnTextView = (TextView) dialog
                .findViewById(R.id.btn_confirm);
            btnTextView
                .setOnClickListener(new ConfirmDialogClickListener(tour, dialog));
            dialog.show();
          } catch (Exception e) {
            try {
              e.printStackTrace();
            } catch (Exception e1) {
              try {
                e1.printStackTrace();
              } catch (Exception e2) {
              }
            }
          }
        } else {
          tour.registerMobileNumber();
        }
      } catch (Exception e) {
      }
    } else {
      try {
        tour.showSnackbar("Can't connnect right now", "Retry");
      } catch (Exception e) {
        Toast.makeText(tour.context, "Can't connnect right now",
            Toast.LENGTH_LONG).show();
      }
    }
  }
}
