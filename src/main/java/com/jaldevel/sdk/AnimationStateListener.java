/*
 * Tracks whether an animation on the activity is running: the activity's finished flag becomes
 * true when the animation starts and false when it ends, while repeats leave it unchanged.
 */
package com.jaldevel.sdk;

import android.view.animation.Animation;

import java.io.PrintStream;

final class AnimationStateListener implements Animation.AnimationListener {
    private JaldevelActivity activity;
    
    AnimationStateListener(JaldevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        PrintStream out = System.out;
        this.activity.finished = false;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        PrintStream out = System.out;
        this.activity.finished = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
