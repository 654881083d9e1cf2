/*
 * Click handler that hides the given dialog and sets the fragment's awaitingConfirmation flag back
 * to false, without registering the number.
 */
package com.zenrilia.take_a_tour;

import android.app.Dialog;
import android.view.View;

final class DismissAndUnlockClickListener implements  View.OnClickListener {
  final MobileNumberFragment tour;
  final Dialog dialog;

  DismissAndUnlockClickListener(final MobileNumberFragment tour,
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
  public final void onClick(final View v) {
    dialog.hide();
    // Unlike the confirm path, this leaves otpRequested as it was.
    tour.awaitingConfirmation = false;
  }
}
