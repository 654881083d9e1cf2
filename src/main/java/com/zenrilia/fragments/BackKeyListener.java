/*
 * Handles Back on a view of DthRechargeFragment2. While submitted is set, Back only clears that
 * flag. After that, Back pops the activity's fragment back stack at once. Other keys pass through.
 */
package com.zenrilia.fragments;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final DthRechargeFragment2 fragment;

    BackKeyListener(DthRechargeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Every key other than Back is left to normal handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Consumes this Back so the screen stays in place. Because the flag is now false, the next
        // Back pops the stack.
        if (this.fragment.submitted) {
            this.fragment.submitted = false;
            return true;
        }
        ((AppCompatActivity) this.fragment.context).getSupportFragmentManager().getBackStackEntryCount();
        ((AppCompatActivity) this.fragment.context).getSupportFragmentManager().beginTransaction();
        ((AppCompatActivity) this.fragment.context).getSupportFragmentManager().popBackStackImmediate();
        return true;
    }
}
