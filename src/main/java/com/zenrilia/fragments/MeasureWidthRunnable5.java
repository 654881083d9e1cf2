package com.zenrilia.fragments;

final class MeasureWidthRunnable5 implements Runnable {

	final RechargeFragment3 fragment;
	
	MeasureWidthRunnable5(RechargeFragment3 rechargefragment3) {
		super();
		fragment = rechargefragment3;
	}

	@Override
	public final void run() {
		// Width reads 0 before layout, so run this after layout.
		fragment.slideDistance = fragment.selectedLayout.getMeasuredWidth();
	}

}
