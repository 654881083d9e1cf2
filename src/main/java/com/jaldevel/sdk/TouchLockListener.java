/*
 * Touch listener that consumes every touch once the activity's finished flag is true and passes
 * touches on otherwise.
 */
package com.jaldevel.sdk;

import android.view.MotionEvent;
import android.view.View;

final class TouchLockListener implements View.OnTouchListener
{
   private JaldevelActivity activity;

   TouchLockListener(JaldevelActivity activity)
   {
      this.activity = activity;
   }

   public final boolean onTouch(View view, MotionEvent motionevent)
   {
      return activity.finished;
   }
}
