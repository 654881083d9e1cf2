package com.fenbelia.deals;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter {
    final DealsFragment fragment;

    AnimationEndListener(final DealsFragment fragment1) {
        super();
        fragment = fragment1;
    }

    /**
     * Does nothing on end; the held fragment is never read in this class.
     */
    public final void onAnimationEnd(final Animator animation) {
    }
}
