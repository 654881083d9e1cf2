/*
 * When an animation ends, posts a RemoveViewRunnable to the host activity's UI thread, which
 * removes the survey layout and may close the activity; finishOnEnd forces that close.
 */
package com.jaldevel.sdk;

import android.view.animation.Animation;

import java.io.PrintStream;

final class RemoveViewAnimationListener implements Animation.AnimationListener {
    final JaldevelActivity activity;
    final boolean finishOnEnd;
    
    RemoveViewAnimationListener(JaldevelActivity activity, boolean finishOnEnd) {
        this.activity = activity;
        this.finishOnEnd = finishOnEnd;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        PrintStream out = System.out;
        // runOnUiThread keeps the view removal on the UI thread.
        this.activity.hostActivity.runOnUiThread(new RemoveViewRunnable(this));
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
