/*
 * Finishes a view switch in the fragment once an animation ends: the selected layout is removed
 * with GONE, then the edit layout is shown and animated back to zero horizontal offset. The start,
 * cancel and repeat callbacks are empty.
 */
package com.zenrilia.fragments;

import android.animation.Animator;
import android.view.View;

final class SwitchViewAnimatorListener implements Animator.AnimatorListener {
    final DatacardRechargeFragment2 fragment;

    SwitchViewAnimatorListener(DatacardRechargeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.selectedLayout.setVisibility(View.GONE);
        try {
            fragment.editLayout.setVisibility(View.VISIBLE);
            fragment.editLayout.animate().translationX(0);
        } catch (Exception e) {

        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
