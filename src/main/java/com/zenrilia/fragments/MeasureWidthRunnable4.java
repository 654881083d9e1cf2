/*
 * When run, copies the measured width of the owner's selectedLayout into its slideDistance field.
 * Before a measure pass that width is zero.
 */
package com.zenrilia.fragments;

final class MeasureWidthRunnable4 implements Runnable {

    final RechargeFragment owner;

    MeasureWidthRunnable4(RechargeFragment rechargeFragment) {
        this.owner = rechargeFragment;
    }

    @Override
    public final void run() {
        this.owner.slideDistance = this.owner.selectedLayout.getMeasuredWidth();
    }
}
