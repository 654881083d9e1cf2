/*
 * Snackbar action handler that retries number submission, choosing its branch by a
 * case-insensitive match on the action label. Both Retry and RESEND submit when the network is up
 * and re-show the retry snackbar otherwise. A null or any other label does nothing.
 */
package com.zenrilia.take_a_tour;

import android.view.View;
import android.widget.Toast;

import com.zenrilia.utils.AppUtils;

final class RetryClickListener implements View.OnClickListener {
  final MobileNumberFragment tour;
  final String action;
  
  RetryClickListener(final MobileNumberFragment tour, final String action) {
    this.tour = tour;
    this.action = action;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View v) {
    // Exceptions from submission or from the snackbar are caught here and dropped.
    try {
      if (action != null && action.equalsIgnoreCase("Retry")) {
        if (AppUtils.isNetworkAvailable()) {
          tour.submitNumber();
        } else {
          try {
            tour.showSnackbar("Can't connnect right now", "Retry");
          } catch (Exception e) {
            // Toast fallback for when the snackbar cannot be shown.
            Toast.makeText(tour.context, "Can't connnect right now", Toast.LENGTH_LONG).show();
          }
        }
      } else if (action != null && action.equalsIgnoreCase("RESEND")) {
        if (AppUtils.isNetworkAvailable()) {
          tour.submitNumber();
        } else {
          try {
            tour.showSnackbar("Can't connnect right now", "Retry");
          } catch (Exception e) {
            Toast.makeText(tour.context, "Can't connnect right now", Toast.LENGTH_LONG).show();
          }
        }
      }
    } catch (Exception e) {
    }
  }
}
