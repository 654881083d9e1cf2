/*
 * Validates DthRechargeFragment's form when the keyboard's Done action fires. It shows a snackbar
 * for the first check that fails, or opens the confirm dialog if all pass. Checks run in this
 * order: the customer ID is not empty, the mobile number does not start with "0", and an operator
 * is chosen. After that come a customer ID length range and amount checks that depend on the
 * operator's name. Every Done is reported as handled, whether or not the form is valid.
 */
package com.zenrilia.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class RechargeFormSubmitListener implements TextView.OnEditorActionListener {
    final DthRechargeFragment fragment;

    RechargeFormSubmitListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions keep their default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        if (this.fragment.customerIdEdit.getText().toString().equals("")) {
            this.fragment.showSnackbar("Please enter valid Customer ID");
        } else if (this.fragment.mobileNumberInput.getText().toString().startsWith("0")) {
            this.fragment.showSnackbar("Please enter a valid mobile number");
        } else if (this.fragment.networkOperatorView.getText().toString().equals("")) {
            this.fragment.showSnackbar("Please select operator");
        } else if (this.fragment.networkOperatorView.getText().toString().equalsIgnoreCase("RELIANCE BIGTV")) {
            if (this.fragment.customerIdEdit.getText().toString().length() < 11 || this.fragment.customerIdEdit.getText().toString().length() > 12) {
                this.fragment.showSnackbar("Please enter valid Customer ID");
            } else if (this.fragment.amountEdit.getText().toString().equals("")) {
                this.fragment.showSnackbar("Please enter amount");
            } else if (this.fragment.amountEdit.getText().toString().startsWith("0")) {
                this.fragment.showSnackbar("Please enter valid amount");
            } else {
                this.fragment.showConfirmDialog();
            }
        } else if (this.fragment.networkOperatorView.getText().toString().equalsIgnoreCase("SUN TV")) {
            // Sun TV accepts IDs of 10 or 11 characters.
            if (this.fragment.customerIdEdit.getText().toString().length() < 10 || this.fragment.customerIdEdit.getText().toString().length() > 11) {
                this.fragment.showSnackbar("Please enter valid Customer ID");
            } else if (this.fragment.amountEdit.getText().toString().equals("")) {
                this.fragment.showSnackbar("Please enter amount");
            } else if (this.fragment.amountEdit.getText().toString().startsWith("0")) {
                this.fragment.showSnackbar("Please enter valid amount");
            } else {
                this.fragment.showConfirmDialog();
            }
        } else if (this.fragment.networkOperatorView.getText().toString().equalsIgnoreCase("TATASKY")) {
            // Tata Sky accepts 9 or 10 characters. For example, an 8-character ID fails the first
            // test.
            if (this.fragment.customerIdEdit.getText().toString().length() < 9 || this.fragment.customerIdEdit.getText().toString().length() > 10) {
                this.fragment.showSnackbar("Please enter valid Customer ID");
            } else if (this.fragment.amountEdit.getText().toString().equals("")) {
                this.fragment.showSnackbar("Please enter amount");
            } else if (this.fragment.amountEdit.getText().toString().startsWith("0")) {
                this.fragment.showSnackbar("Please enter valid amount");
            } else {
                this.fragment.showConfirmDialog();
            }
        } else if (this.fragment.networkOperatorView.getText().toString().equalsIgnoreCase("DISH TV")) {
            // Dish TV uses the same 10-to-11 range as Sun TV.
            if (this.fragment.customerIdEdit.getText().toString().length() < 10 || this.fragment.customerIdEdit.getText().toString().length() > 11) {
                this.fragment.showSnackbar("Please enter valid Customer ID");
            } else if (this.fragment.amountEdit.getText().toString().equals("")) {
                this.fragment.showSnackbar("Please enter amount");
            } else if (this.fragment.amountEdit.getText().toString().startsWith("0")) {
                this.fragment.showSnackbar("Please enter valid amount");
            } else {
                this.fragment.showConfirmDialog();
            }
        } else if (this.fragment.networkOperatorView.getText().toString().equalsIgnoreCase("AIRTEL TV")) {
            // Airtel TV uses the same 9-to-10 range as Tata Sky.
            if (this.fragment.customerIdEdit.getText().toString().length() < 9 || this.fragment.customerIdEdit.getText().toString().length() > 10) {
                this.fragment.showSnackbar("Please enter valid Customer ID");
            } else if (this.fragment.amountEdit.getText().toString().equals("")) {
                this.fragment.showSnackbar("Please enter amount");
            } else if (this.fragment.amountEdit.getText().toString().startsWith("0")) {
                this.fragment.showSnackbar("Please enter valid amount");
            } else {
                this.fragment.showConfirmDialog();
            }
        } else if (!this.fragment.networkOperatorView.getText().toString().equalsIgnoreCase("VIDEOCON D2H")) {
            this.fragment.showConfirmDialog();
        } else if (this.fragment.customerIdEdit.getText().toString().length() < 4 || this.fragment.customerIdEdit.getText().toString().length() > 14) {
            this.fragment.showSnackbar("Please enter valid Customer ID");
        } else if (this.fragment.amountEdit.getText().toString().equals("")) {
            this.fragment.showSnackbar("Please enter amount");
        } else if (this.fragment.amountEdit.getText().toString().startsWith("0")) {
            this.fragment.showSnackbar("Please enter valid amount");
        } else {
            this.fragment.showConfirmDialog();
        }
        return true;
    }
}
