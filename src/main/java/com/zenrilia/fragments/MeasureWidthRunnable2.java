/*
 * Copies selectedLayout's measured width into the fragment's slideDistance; the width is 0 until
 * layout has measured the view.
 */
package com.zenrilia.fragments;

final class MeasureWidthRunnable2 implements Runnable {
    final DatacardRechargeFragment2 fragment;
    MeasureWidthRunnable2(DatacardRechargeFragment2 fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        fragment.slideDistance
                =
                fragment.selectedLayout.getMeasuredWidth();
    }
}
