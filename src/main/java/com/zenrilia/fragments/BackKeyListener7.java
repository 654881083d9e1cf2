package com.zenrilia.fragments;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

/**
 * Back-key handling for the datacard number screen: the first back press after the own number
 * was picked only clears that state; otherwise the top back-stack entry is popped.
 */
final class BackKeyListener7 implements View.OnKeyListener {
    final DatacardRechargeFragment fragment;

    BackKeyListener7(DatacardRechargeFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            if (fragment.ownNumberSelected) {
                fragment.ownNumberSelected = false;
            } else {
                ((AppCompatActivity) this.fragment.context).getSupportFragmentManager().popBackStackImmediate();
            }
            return true;
        }
        return false;
    }
}
