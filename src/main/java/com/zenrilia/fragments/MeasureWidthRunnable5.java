/*
 * Runnable that copies the measured width of the fragment's selected layout into its slideDistance
 * field.
 */
package com.zenrilia.fragments;

final class MeasureWidthRunnable5 implements Runnable {

	final RechargeNumberFragment fragment;
	
	MeasureWidthRunnable5(RechargeNumberFragment rechargefragment3) {
		super();
		fragment = rechargefragment3;
	}

	@Override
	public final void run() {
		// A measured width is 0 until a measure pass has run, so this only gives a real distance
		// once layout has happened.
		fragment.slideDistance = fragment.selectedLayout.getMeasuredWidth();
	}

}
