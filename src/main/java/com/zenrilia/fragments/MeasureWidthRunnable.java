/*
 * Stores the measured width of the fragment's selected layout in slideOffset. It yields 0 if it
 * runs before that layout has been measured.
 */
package com.zenrilia.fragments;

final class MeasureWidthRunnable implements Runnable {
    final DthRechargeFragment fragment;

    MeasureWidthRunnable(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.slideOffset = this.fragment.selectedLayout.getMeasuredWidth();
    }
}
