/*
 * Keyboard action handler for the number field. On the Done action it clears any open snackbar,
 * then submits the number through the fragment when the network is up. When the network is down it
 * shows a retry snackbar, falling back to a toast if the snackbar fails.
 */
package com.zenrilia.take_a_tour;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilia.utils.AppUtils;

final class EditorDoneActionListener implements TextView.OnEditorActionListener {
  final MobileNumberFragment tour;
  EditorDoneActionListener(final MobileNumberFragment tour) {
    this.tour = tour;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android
   * .widget.TextView, int, android.view.KeyEvent)
   */
  @Override
  public final boolean onEditorAction(final TextView v, final int actionId,
      final KeyEvent event) {
    // Other actions, such as Next or Go, do nothing.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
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
          tour.showSnackbar("Can't connnect right now", "Retry");
        } catch (Exception e) {
          Toast.makeText(tour.context, "Can't connnect right now",
              Toast.LENGTH_LONG).show();
        }
      }
    }
    // Returning false leaves the event unconsumed, so the keyboard's default Done handling still
    // runs.
    return false;
  }

}
