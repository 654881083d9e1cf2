/*
 * Copies the selected layout's measured width into slideOffset; getMeasuredWidth returns 0 until
 * that view has been measured.
 */
package com.zenrilia.fragments;

final class MeasureWidthRunnable3 implements Runnable {

    final LandlineRechargeFragment2 owner;

    MeasureWidthRunnable3(LandlineRechargeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.slideOffset = owner.selectedLayout.getMeasuredWidth();
    }
}
