/*
 * Opens a row of a recharge list for amount entry when the row is tapped, and closes the row that
 * was opened before. The row's views come from tags on the tapped view under R.id.amount_layout,
 * R.id.done_layout and R.id.amount. The fragment's selectedPosition, pendingRecord and
 * pendingResult carry the last opened row from one click to the next.
 */
package com.zenrilia.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.freeb.app.R;

final class AmountLayoutClickListener implements View.OnClickListener {
    final DthRechargeFragment2 fragment;

    AmountLayoutClickListener(DthRechargeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // -1 means no row has been recorded yet, so there is nothing to restore. Otherwise the
        // recorded row's amount layout is shown again and its done layout hidden, and then this
        // row is swapped.
        if (this.fragment.selectedPosition != -1) {
            try {
                ((LinearLayout) this.fragment.pendingRecord).setVisibility(View.VISIBLE);
                ((LinearLayout) this.fragment.pendingResult).setVisibility(View.GONE);
                ((LinearLayout) view.getTag(R.id.amount_layout)).setVisibility(View.GONE);
                ((LinearLayout) view.getTag(R.id.done_layout)).setVisibility(View.VISIBLE);
                EditText amt = (EditText) view.getTag(R.id.amount);
                amt.requestFocus();
                ((InputMethodManager) this.fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(amt, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
            }
        } else {
            try {
                ((LinearLayout) view.getTag(R.id.amount_layout)).setVisibility(View.GONE);
                ((LinearLayout) view.getTag(R.id.done_layout)).setVisibility(View.VISIBLE);
                EditText amt = (EditText) view.getTag(R.id.amount);
                amt.requestFocus();
                ((InputMethodManager) this.fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(amt, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
            }
        }
        // These assignments run even if the steps above threw. The next click then restores this
        // row.
        this.fragment.selectedPosition = 1;
        this.fragment.pendingRecord = view.getTag(R.id.amount_layout);
        this.fragment.pendingResult = view.getTag(R.id.done_layout);
    }
}
