/*
 * Animator listener that acts only at the end of the animation. It hides the fragment's selected
 * layout, then shows the edit layout and animates it back to zero horizontal translation.
 */
package com.zenrilia.fragments;

import android.animation.Animator;
import android.view.View;

final class SlideAnimationListener implements android.animation.Animator.AnimatorListener {

	final RechargeNumberFragment fragment;
	
	SlideAnimationListener(RechargeNumberFragment rechargefragment3) {
		super();
		fragment = rechargefragment3;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// This runs outside the try, so the selected layout is hidden even if showing the edit
		// layout fails.
		fragment.selectedLayout.setVisibility(View.GONE);
		try{
            fragment.editLayout.setVisibility(View.VISIBLE);
            // translationX(0) slides the edit layout from any offset back to its laid-out
            // position.
            fragment.editLayout.animate().translationX(0);
		}catch(Exception e){}
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		
	}

}
