/*
 * Click handler that opens the inline amount editor for one package row of
 * DatacardRechargeFragment. The host keeps the previously opened row in extraValueB and
 * extraValueA, so a click first restores that row and then opens this one. Opening a row hides its
 * amount layout, shows its done layout, focuses its EditText and asks for the soft keyboard.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.freeb.app.R;

final class AmountEditClickListener2 implements View.OnClickListener {
    final DatacardRechargeFragment host;

    AmountEditClickListener2(DatacardRechargeFragment host) {
        this.host = host;
    }
    /**
     * Class: Click Listener: Show amount edit text.
     */
    @Override
    public final void onClick(View view) {
        // A lastPosition of -1 means no row has been opened yet; then only the clicked row
        // changes. Otherwise the stored amount layout is shown again and the stored done layout is
        // hidden before the clicked row opens.
        if (host.lastPosition != -1) {

            try {

                ((LinearLayout) host.extraValueB).setVisibility(View.VISIBLE);
                ((LinearLayout) host.extraValueA).setVisibility(View.GONE);

                // The row's amount layout, done layout and EditText are read from tags on the
                // clicked view; if any is missing, the catch skips the rest of this branch.
                LinearLayout amountLayout = (LinearLayout) view.getTag(R.id.amount_layout);
                amountLayout.setVisibility(View.GONE);

                LinearLayout doneLayout = (LinearLayout) view.getTag(R.id.done_layout);
                doneLayout.setVisibility(View.VISIBLE);

                EditText amountEditText = (EditText) view.getTag(R.id.amount);
                amountEditText.requestFocus();

                // SHOW_IMPLICIT asks for the keyboard without forcing it, and focus is requested
                // first so the keyboard attaches to this EditText.
                InputMethodManager imm = (InputMethodManager) host.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(amountEditText, InputMethodManager.SHOW_IMPLICIT);


            } catch (Exception e) {

            }


        } else {
            try {

                LinearLayout amountLayout = (LinearLayout) view.getTag(R.id.amount_layout);
                amountLayout.setVisibility(View.GONE);

                LinearLayout doneLayout = (LinearLayout) view.getTag(R.id.done_layout);
                doneLayout.setVisibility(View.VISIBLE);

                EditText amountEditText = (EditText) view.getTag(R.id.amount);
                amountEditText.requestFocus();

                InputMethodManager imm = (InputMethodManager) host.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(amountEditText, InputMethodManager.SHOW_IMPLICIT);


            } catch (Exception e) {

            }


        }

        // Any value other than -1 sends the next click through the restore branch. The two tags
        // are saved so that click can show this row's amount layout again and hide its done
        // layout.
        host.lastPosition = 1;
        host.extraValueB = view.getTag(R.id.amount_layout);
        host.extraValueA = view.getTag(R.id.done_layout);
    }
}
