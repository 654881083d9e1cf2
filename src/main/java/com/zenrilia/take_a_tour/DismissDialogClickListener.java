/*
 * Dialog button handler that dismisses whichever dialog delivered the click, no matter which
 * button index arrives in which.
 */
package com.zenrilia.take_a_tour;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
  final MobileNumberFragment tour;

  DismissDialogClickListener(final MobileNumberFragment tour) {
    this.tour = tour;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.DialogInterface.OnClickListener#onClick(android.content
   * .DialogInterface, int)
   */
  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    // dismiss, unlike hide, ends the dialog, so it must be built again before it can be shown.
    dialog.dismiss();
  }

}
