/*
 * Back-key handler for PostpaidNumberFragment's view. It reads hasPendingRecharge, which the
 * number listeners set when they open RechargeFragment, to choose between clearing that flag and
 * popping the back stack. The back stack is reached through the support fragment manager of the
 * fragment's context, which must be an AppCompatActivity.
 */
package com.zenrilia.fragments;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener6 implements View.OnKeyListener {
    final PostpaidNumberFragment fragment;

    BackKeyListener6(PostpaidNumberFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No check of the key action is made, so the down event and the up event of a single press
     * each pass through this method.
     */
    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            // The first back press only clears the pending state; the next one pops the back stack
            if (fragment.hasPendingRecharge) {
                fragment.hasPendingRecharge = false;
            } else {
                ((AppCompatActivity) this.fragment.context).getSupportFragmentManager().getBackStackEntryCount();
                ((AppCompatActivity) this.fragment.context).getSupportFragmentManager().beginTransaction();
                ((AppCompatActivity) this.fragment.context).getSupportFragmentManager().popBackStackImmediate();
            }
            // Back is consumed in both branches, so the activity's own back handling does not run
            // for this view.
            return true;
        }
        return false;
    }
}
