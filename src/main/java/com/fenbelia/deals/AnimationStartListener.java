package com.fenbelia.deals;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationStartListener extends AnimatorListenerAdapter {
    final DealsFragment fragment;

    AnimationStartListener(final DealsFragment fragment1) {
        super();
        fragment = fragment1;
    }

    /**
     * Does nothing on start; the held fragment is never read in this class.
     */
    public final void onAnimationStart(final Animator animator) {
    }
}
