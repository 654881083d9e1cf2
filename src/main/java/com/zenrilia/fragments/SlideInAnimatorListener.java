/*
 * When the animation it listens to ends, hides the fragment's selected layout and shows its edit
 * layout. It then animates the edit layout's X translation back to 0 so the layout slides into
 * place. The start, cancel and repeat callbacks have empty bodies.
 */
package com.zenrilia.fragments;

import android.animation.Animator;
import android.view.View;

final class SlideInAnimatorListener implements Animator.AnimatorListener {
    final DthRechargeFragment fragment;

    SlideInAnimatorListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.fragment.selectedLayout.setVisibility(View.GONE);
        try {
            this.fragment.editLayout.setVisibility(View.VISIBLE);
            this.fragment.editLayout.animate().translationX(0.0f);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
