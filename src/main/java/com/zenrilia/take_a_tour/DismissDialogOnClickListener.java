/*
 * Dialog button handler that closes the dialog passed to onClick; the button index is never
 * checked.
 */
package com.zenrilia.take_a_tour;

import android.content.DialogInterface;

final class DismissDialogOnClickListener implements DialogInterface.OnClickListener {
  final MobileNumberFragment tour;

  DismissDialogOnClickListener(final MobileNumberFragment tour) {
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
    // The dialog to close comes from the callback, not from a stored field.
    dialog.dismiss();
  }
}
