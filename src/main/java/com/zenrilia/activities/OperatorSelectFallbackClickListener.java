/*
 * Handles a click in the recharge dialog. It switches to the preset-amount layout, marks the first
 * of three operator labels as selected, and stores the amount parsed from that label in the
 * activity's shared rechargeAmount. It then proceeds from whichever layout is visible. A non-empty
 * preset amount, or an input amount accepted by activity.isValidAmount, dismisses the dialog and
 * calls activity.proceedRecharge with the RechargeSuggestion. A rejected amount shakes the layout
 * it came from. Crashlytics calls here have no guard of their own, so an exception thrown by the
 * logging itself leaves onClick.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.zenrilia.dataobjects.RechargeSuggestion;

import in.freeb.app.R;

final class OperatorSelectFallbackClickListener implements View.OnClickListener
{
    final ActivityMain activity;
    final LinearLayout layoutToShow;
    final LinearLayout layoutToHide;
    final TextView firstOperatorText;
    final TextView secondOperatorText;
    final TextView thirdOperatorText;
    /**
     * Read only when the preset layout is not visible at the proceed step; its text becomes the
     * shared rechargeAmount.
     */
    final EditText inputField;
    final RechargeSuggestion rechargeItem;
    final Dialog dialog;

    OperatorSelectFallbackClickListener(ActivityMain activity, LinearLayout layoutToShow, LinearLayout layoutToHide,
                                        TextView firstOperatorText, TextView secondOperatorText, TextView thirdOperatorText,
                                        Dialog dialog, RechargeSuggestion rechargeItem, EditText inputField)
    {
        this.activity = activity;
        this.layoutToShow = layoutToShow;
        this.layoutToHide = layoutToHide;
        this.firstOperatorText = firstOperatorText;
        this.secondOperatorText = secondOperatorText;
        this.thirdOperatorText = thirdOperatorText;
        this.dialog = dialog;
        this.rechargeItem = rechargeItem;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View v)
    {
        // Code for coloring operator selector buttons after click
        try
        {
            layoutToShow.setVisibility(View.VISIBLE);
            layoutToHide.setVisibility(View.GONE);

            // Color first operator button as selected
            firstOperatorText
                    .setBackgroundResource(R.drawable.recharge_square_green);
            firstOperatorText.setTextColor(activity.getResources().getColor(
                    R.color.white));

            // Color second operator button as unselected
            secondOperatorText
                    .setBackgroundResource(R.drawable.recharge_square_background);
            secondOperatorText.setTextColor(activity.getResources().getColor(
                    R.color.text_color));

            // Color third operator button as unselected
            thirdOperatorText
                    .setBackgroundResource(R.drawable.recharge_square_background);
            thirdOperatorText.setTextColor(activity.getResources().getColor(
                    R.color.text_color));
            // A label such as "Pack 49" splits into ["Pack", "49"], and index 1 gives "49". A
            // label without a space throws here, before rechargeAmount is assigned.
            String[] operatorDetail = firstOperatorText.getText().toString()
                    .split(" ");
            activity.rechargeAmount = operatorDetail[1].trim();
            // Code for coloring operator selector buttons after click ends here.
        }
        catch (Exception e1)
        {
            // A failure while logging escapes onClick, so the proceed step below is skipped in
            // that case.
            Crashlytics.logException(e1);
        }
        // Exceptions from proceeding are logged and the dialog is shown again.
        try
        {
            // After a successful switch above, this is true, so the preset branch is taken.
            if (layoutToShow.getVisibility() == View.VISIBLE)
            {
                // An empty amount shakes the preset layout instead of closing the dialog.
                if (activity.rechargeAmount != null && !activity.rechargeAmount.equalsIgnoreCase(""))
                {
                    // Dismissal comes first; if proceedRecharge throws, the catch below shows the
                    // dialog again.
                    dialog.dismiss();
                    activity.proceedRecharge(rechargeItem, activity.rechargeAmount);
                }
                else
                {
                    Animation shake = AnimationUtils.loadAnimation(activity.activityContext, R.anim.shake);
                    layoutToShow.startAnimation(shake); // starts animation
                }
            }
            else
            {
                // The field is overwritten even when the value later fails validation.
                activity.rechargeAmount = inputField.getText().toString();
                if (activity.isValidAmount(activity.rechargeAmount))
                {
                    dialog.dismiss();
                    activity.proceedRecharge(rechargeItem, activity.rechargeAmount);
                }
                else
                {
                    Animation shake = AnimationUtils.loadAnimation(activity.activityContext, R.anim.shake);
                    // The shake plays on the layout holding the input field, which is the visible
                    // one in this branch.
                    layoutToHide.startAnimation(shake); // starts animation
                }
            }
        }
        catch (Exception e1)
        {
            // Logging runs before show, so if logging throws, the dialog is not shown again and
            // the exception leaves onClick.
            Crashlytics.logException(e1);
            dialog.show();
        }
    }
}
