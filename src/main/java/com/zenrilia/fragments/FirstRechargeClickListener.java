/*
 * Handles a tap on the first amount shown in a recent-recharge row, for either the postpaid or the
 * prepaid fragment, depending on which constructor built it. On the postpaid path it sends an
 * analytics event and records the row as the fragment's selectedIndex. It then checks that the
 * tapped text is a positive whole number, stores it as the fragment's amount, and opens a
 * confirmation dialog. That dialog's confirm view hands the dialog, number and amount to
 * PostpaidOtpClickListener. The prepaid path delegates to static methods of
 * PrepaidRechargeFragment, and any exception on either path ends the click without a user message.
 */
package com.zenrilia.fragments;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import in.freeb.app.R;

final class FirstRechargeClickListener implements View.OnClickListener {
    final PostpaidNumberFragment fragment;
    /**
     * Index into the owning fragment's recent-recharge list for the row this listener was built
     * for, fixed when the row is drawn.
     */
    final int position;
   /**
    * Exactly one of fragment and prepaidFragment is non-null, set by whichever constructor was
    * used; onClick chooses its path by testing prepaidFragment.
    */
   final PrepaidRechargeFragment prepaidFragment;

    FirstRechargeClickListener(PostpaidNumberFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
        this.prepaidFragment = null;
    }

   FirstRechargeClickListener(PrepaidRechargeFragment fragment, int position) {
      this.fragment = null;
      this.prepaidFragment = fragment;
      this.position = position;
   }

    @Override
    public final void onClick(View v) {
        // Prepaid rows take the separate path below, and the postpaid code that follows relies on
        // fragment being non-null.
        if (prepaidFragment != null) {
            onPrepaidClick(v);
            return;
        }
        try {
            // Analytics sits in its own try, so a tracking failure does not stop the recharge
            // flow.
            try {
                EasyTracker tracker = EasyTracker.getInstance(fragment.context);
                tracker.send(MapBuilder.createEvent(
                        "Recent Postapid recharge", "Press",
                        "Number for recharge picked from recent recharges",
                        null).build());
            } catch (Exception e) {

            }
            // Set before validation, so the selection moves even when the amount is then rejected.
            fragment.selectedIndex = position;
            TextView clickedView = (TextView) v;
            // The amount is the clicked view's own text, which is the row's first recent amount,
            // for example "299".
            String amount = clickedView.getText().toString();
            if (amount.equals("")) {
                fragment.showMessage("Please enter amount");
            } else if (Integer.parseInt(amount) <= 0) {
                fragment.showMessage("Please enter valid amount");
            } else {
                fragment.amount = amount;
                String selectedNumber = fragment.recentRecharges.get(fragment.selectedIndex).getMobileNumber();
                String amountValue = fragment.amount;
                try {
                    final Dialog confirmDialog = new Dialog(fragment.getActivity(), R.style.ConfirmDialog);
                    confirmDialog.setCancelable(true);
                    confirmDialog.getWindow().setGravity(Gravity.CENTER);
                    // requestWindowFeature must run before setContentView, otherwise the platform
                    // throws an AndroidRuntimeException.
                    confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    confirmDialog.setContentView(R.layout.confirm_recharge_dialog);
                    TextView dialogNumberText = (TextView) confirmDialog.findViewById(R.id.mobile_number);
                    TextView dialogRechargeText = (TextView) confirmDialog.findViewById(R.id.recharge_money);
                    TextView dialogCancelText = (TextView) confirmDialog.findViewById(R.id.btn_cancel);
                    TextView dialogConfirmText = (TextView) confirmDialog.findViewById(R.id.btn_confirm);
                    dialogNumberText.setText("+91-" + selectedNumber);

                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    SpannableString str2 = new SpannableString("Confirm to pay ");
                    str2.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.text_color)), 0, str2.length(), 0);
                    builder.append(str2);
                    // Second span: the R.string.Rs prefix followed by the amount, for example the
                    // prefix plus "299", coloured apart from the grey label.
                    str2 = new SpannableString(fragment.getResources().getString(R.string.Rs) + amountValue);
                    str2.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.newFreebGreen)), 0, str2.length(), 0);
                    builder.append(str2);
                    dialogRechargeText.setText(builder, TextView.BufferType.SPANNABLE);
                    dialogCancelText.setOnClickListener(new HideDialogListener(fragment, confirmDialog));

                    // The confirm listener receives the dialog together with the number and amount
                    // captured at this click, not values read later from the fragment.
                    dialogConfirmText.setOnClickListener(new PostpaidOtpClickListener(fragment, confirmDialog, selectedNumber, amountValue));
                    confirmDialog.show();
                } catch (Exception e) {

                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

   /**
    * Prepaid path: calls trackRecentRechargePick, sets the prepaid fragment's selectedIndex to
    * this row, then passes the tapped text to validateAndConfirmAmount; any exception ends the
    * click silently.
    */
   private void onPrepaidClick(View v) {
      try {
         PrepaidRechargeFragment.trackRecentRechargePick(this.prepaidFragment);
         this.prepaidFragment.selectedIndex = this.position;
         PrepaidRechargeFragment.validateAndConfirmAmount(this.prepaidFragment, ((TextView)v).getText().toString());
      } catch (Exception e) {
      }

   }
}
