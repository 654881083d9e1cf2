/*
 * Re-enables the fragment's next button; the timer task posts it to the UI thread because views
 * may only be changed there.
 */
package com.zenrilia.take_a_tour;

final class EnableButtonRunnable implements Runnable {
  final EnableButtonTimerTask task;

  EnableButtonRunnable(final EnableButtonTimerTask task) {
    this.task = task;
  }
  
  @Override
  public final void run() {
    task.tour.nextButton.setEnabled(true);
  }
}
