/*
 * When the animation it listens to ends, hides selectedLayout and brings editLayout back into view
 * by animating its translationX to 0; start, cancel and repeat do nothing.
 */
package com.zenrilia.fragments;

import android.animation.Animator;
import android.view.View;

final class SlideAnimatorListener implements Animator.AnimatorListener {

    final LandlineRechargeFragment2 owner;

    SlideAnimatorListener(LandlineRechargeFragment2 owner) {
        this.owner = owner;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        // A cancelled animation still gets onAnimationEnd, so the swap happens either way.
        owner.selectedLayout.setVisibility(View.GONE);
        try {
            owner.editLayout.setVisibility(View.VISIBLE);
            owner.editLayout.animate().translationX(0);
        } catch (Exception e) {
        }
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
