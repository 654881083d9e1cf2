/*
 * Opens the inline amount editor of a PostpaidNumberFragment row when the row is clicked. The
 * clicked view carries its amount layout, done layout and EditText as tags. The handler hides the
 * first, shows the second, focuses the EditText and asks the input method for the keyboard. The
 * fragment keeps the layouts of the last opened row in pendingObject and pendingDeal, so the next
 * click on another row can flip that row back first.
 */
package com.zenrilia.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.freeb.app.R;

final class AmountEditClickListener implements View.OnClickListener {
    final PostpaidNumberFragment fragment;

    AmountEditClickListener(PostpaidNumberFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View paramView) {
        InputMethodManager inputMethodManager;
        // Restore the previously opened row before opening the amount editor of this one
        if (fragment.selectedRechargeId != -1)
            try {
                ((LinearLayout) fragment.pendingObject).setVisibility(View.VISIBLE);
                ((LinearLayout) fragment.pendingDeal).setVisibility(View.GONE);
                ((LinearLayout) paramView.getTag(R.id.amount_layout)).setVisibility(View.GONE);
                ((LinearLayout) paramView.getTag(R.id.done_layout)).setVisibility(View.VISIBLE);
                // The same clicked view also supplies the EditText, so every view given this
                // listener must carry all three tags.
                EditText editText = (EditText) paramView.getTag(R.id.amount);
                editText.requestFocus();
                inputMethodManager = (InputMethodManager) this.fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT is only a request, and the input method may still keep the
                // keyboard hidden.
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception exception) {
            }
        else
        try {
            ((LinearLayout) paramView.getTag(R.id.amount_layout)).setVisibility(View.GONE);
            ((LinearLayout) paramView.getTag(R.id.done_layout)).setVisibility(View.VISIBLE);
            EditText editText = (EditText) paramView.getTag(R.id.amount);
            editText.requestFocus();
            inputMethodManager = (InputMethodManager) this.fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception exception) {
        }

        // Any value other than -1 sends the next click through the restore branch, so only the
        // first click after the fragment sets -1 skips it.
        fragment.selectedRechargeId = 1;
        // These are saved after the editor opens, so they always hold the layouts of the row
        // clicked last.
        fragment.pendingObject = paramView.getTag(R.id.amount_layout);
        fragment.pendingDeal = paramView.getTag(R.id.done_layout);
    }
}
