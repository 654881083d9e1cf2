/*
 * When an animation on RechargeFragment ends, hides selectedLayout, then shows editLayout and
 * animates its X translation back to 0.
 */
package com.zenrilia.fragments;

import android.animation.Animator;
import android.view.View;

final class AnimationEndListener implements Animator.AnimatorListener {
  final RechargeFragment fragment;

  AnimationEndListener(RechargeFragment fragment) {
    this.fragment = fragment;
  }
  
  public final void onAnimationCancel(Animator paramAnimator) {}
  
  public final void onAnimationEnd(Animator paramAnimator) {
    // This call sits outside the try, so an error here leaves the callback, while errors on
    // editLayout are ignored.
    this.fragment.selectedLayout.setVisibility(View.GONE);
    try {
      this.fragment.editLayout.setVisibility(View.VISIBLE);
      this.fragment.editLayout.animate().translationX(0.0F);
    } catch (Exception exception) {}
  }
  
  public final void onAnimationRepeat(Animator paramAnimator) {}
  
  public final void onAnimationStart(Animator paramAnimator) {}
}
