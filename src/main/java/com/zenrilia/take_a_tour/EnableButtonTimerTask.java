/*
 * Timer callback that runs on the timer's background thread and hands the button re-enable to the
 * activity's UI thread.
 */
package com.zenrilia.take_a_tour;

import java.util.TimerTask;

final class EnableButtonTimerTask extends TimerTask {
  /**
   * context must be the tour activity, otherwise the cast in run throws ClassCastException.
   */
  final MobileNumberFragment tour;

  EnableButtonTimerTask(final MobileNumberFragment tour) {
    this.tour = tour;
  }

  @Override
  public final void run() {
    ((FreeeBTakeTour) tour.context).runOnUiThread( new EnableButtonRunnable(this));
  }
}
