/*
 * When Back is released, clears the static customer ID field of DthRechargeFragment2 and pops the
 * activity's fragment back stack at once. Any exception is logged, and the key is reported as
 * handled either way.
 */
package com.zenrilia.fragments;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.reporting.errors.ErrorLogger;

final class BackKeyResetListener implements View.OnKeyListener {
    final DthRechargeFragment fragment;

    BackKeyResetListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acts only on the up event of Back, so one press is handled once.
        if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        try {
            // The field is static on DthRechargeFragment2, so it is reached here without an
            // instance of that fragment.
            DthRechargeFragment2.customerIdField.setText("");
            ((AppCompatActivity) this.fragment.context).getSupportFragmentManager().getBackStackEntryCount();
            ((AppCompatActivity) this.fragment.context).getSupportFragmentManager().beginTransaction();
            ((AppCompatActivity) this.fragment.context).getSupportFragmentManager().popBackStackImmediate();
            return true;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return true;
        }
    }
}
