/*
 * Click handler that hides the given dialog and then asks the fragment to register the mobile
 * number.
 */
package com.zenrilia.take_a_tour;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogClickListener implements View.OnClickListener  {
  final MobileNumberFragment tour;
  final Dialog dialog;
  ConfirmDialogClickListener(final MobileNumberFragment tour, final Dialog dialog) {
    this.tour = tour;
    this.dialog = dialog;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View v) {
    // hide keeps the dialog object alive for reuse, and the dialog is hidden before registration
    // starts.
    dialog.hide();
    tour.registerMobileNumber();
  }
}
